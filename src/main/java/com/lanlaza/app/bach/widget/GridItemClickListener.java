/*
 * Click handler that opens a grid cell's content. A click counts only when PlaybackPosition
 * reports the position as changed. When select-all is off, or check mode is on, it does two things
 * if an item listener is set and auto-play is on: it resets every cell's text colour, highlights
 * this cell's name and play time, and then notifies the listener. A click that arrives while
 * select-all is set and check mode is off only clears select-all. As a result, the first click
 * after a long press does not open anything.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.TextView;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.PlaybackPosition;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class GridItemClickListener implements View.OnClickListener {
    private final int index;
    private final ContentInfo content;
    final NexCloudGridView gridView;
    private final View row;

    GridItemClickListener(NexCloudGridView gridView, int n, View view, ContentInfo contentInfo) {
        this.gridView = gridView;
        this.index = n;
        this.row = view;
        this.content = contentInfo;
    }

    @Override
    public final void onClick(final View view) {
        VenusLog.debug("NexCloudGridView", "Content : index : " + this.index);
        if (PlaybackPosition.getInstance().isPositionChanged()) {
            if (!this.gridView.selectAll || this.gridView.checkMode) {
                this.row.findViewById(R.id.thumbnail_image);
                VenusLog.debug("NexCloudGridView", "333333333333333333333333333333333");
                BasePlayer.isAutoPlay();
                if (this.gridView.itemListener != null && BasePlayer.isAutoPlay()) {
                    // In check mode the text colours are left alone and only the listener is told
                    // about the click.
                    if (!this.gridView.checkMode) {
                        this.gridView.resetTextColors();
                        final TextView textView = (TextView)this.row.findViewById(R.id.content_name);
                        if (textView != null) {
                            textView.setTextColor(-16728065);
                        }
                        final TextView textView2 = (TextView)this.row.findViewById(R.id.play_time);
                        if (textView2 != null) {
                            textView2.setTextColor(-16728065);
                        }
                    }
                    // This is reached only when both the listener and the auto-play flag passed
                    // the check above.
                    this.gridView.itemListener.onContentClicked(this.index, this.content);
                }
                return;
            }
            this.gridView.selectAll = false;
        }
    }
}
