/*
 * Handles a tap on a cell from a later batch, and acts only when PlaybackPosition reports a
 * changed position. A tap while the grid is paused outside checkbox mode only clears the pause
 * flag that MoreItemLongClickListener sets. Otherwise, with an event listener and auto-play on, it
 * highlights the cell's texts unless checkboxes are showing, and reports the position as selected.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.TextView;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.PlaybackPosition;

final class MoreItemClickListener implements View.OnClickListener
{
    final MoreGridLoadThread loader;
    private final View itemView;
    private final int position;
    
    MoreItemClickListener(MoreGridLoadThread loader, View itemView, int position) {
        this.loader = loader;
        this.itemView = itemView;
        this.position = position;
        
    }
    
    public final void onClick(View v) {
        if (PlaybackPosition.getInstance().isPositionChanged()) {
            // The long-press listener returns false, so its release still produces a click; this
            // branch absorbs that click.
            if (this.loader.gridView.paused && !this.loader.gridView.checkBoxVisible) {
                loader.gridView.paused = false;
            } else {
                BasePlayer.isAutoPlay();
                if (this.loader.gridView.eventListener != null && BasePlayer.isAutoPlay()) {
                    if (!loader.gridView.checkBoxVisible) {
                       // Every text goes white first so only this cell keeps the opaque 0xFF00BFFF
                       // highlight.
                       loader.gridView.setAllTextWhite();
                       TextView nameText = (TextView)(itemView.findViewById(R.id.content_name));
                       if (nameText != null) nameText.setTextColor(0xFF00BFFF);
                       TextView playText = (TextView)(itemView.findViewById(R.id.play_time));
                       if (playText != null) playText.setTextColor(0xFF00BFFF);
                    }
                    // Reported in checkbox mode too; only the highlight is skipped there.
                    this.loader.gridView.eventListener.notifyItemSelected(this.position);
                }
            }
        }
    }
}
