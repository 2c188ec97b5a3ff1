/*
 * Click handler for a content cell built by the grid's loader thread; it reaches the grid through
 * loaderThread.grid. The click counts only when PlaybackPosition reports the position as changed.
 * If select-all is off or check mode is on, it highlights this cell's name and play time (after
 * resetting all others, outside check mode), and then notifies the item listener. It does this
 * only when the listener exists and auto-play is on.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.TextView;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.PlaybackPosition;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class GridPlayClickListener implements View.OnClickListener {
    private final int index;
    private final ContentInfo content;
    final ContentLoaderThread loaderThread;
    private final View row;

    GridPlayClickListener(ContentLoaderThread contentLoaderThread, int n, View view, ContentInfo contentInfo) {
        this.loaderThread = contentLoaderThread;
        this.index = n;
        this.row = view;
        this.content = contentInfo;
    }

    @Override
    public final void onClick(final View view) {
        VenusLog.debug("NexCloudGridView", "Content : index : " + this.index);
        if (PlaybackPosition.getInstance().isPositionChanged()) {
            // Case table: select-all off means a normal click; check mode on means a click even
            // during select-all; select-all on with check mode off falls through and only clears
            // select-all.
            if (!this.loaderThread.grid.selectAll || this.loaderThread.grid.checkMode) {
                this.row.findViewById(R.id.thumbnail_image);
                VenusLog.debug("NexCloudGridView", "11111111111111111111111111111111");
                BasePlayer.isAutoPlay();
                if (this.loaderThread.grid.itemListener != null && BasePlayer.isAutoPlay()) {
                    // In check mode the colours are left unchanged, so the highlight shows the
                    // last played item, not the ticked ones.
                    if (!this.loaderThread.grid.checkMode) {
                        this.loaderThread.grid.resetTextColors();
                        final TextView textView = (TextView)this.row.findViewById(R.id.content_name);
                        if (textView != null) {
                            textView.setTextColor(-16728065);
                        }
                        final TextView textView2 = (TextView)this.row.findViewById(R.id.play_time);
                        if (textView2 != null) {
                            textView2.setTextColor(-16728065);
                        }
                    }
                    this.loaderThread.grid.itemListener.onContentClicked(this.index, this.content);
                }
                return;
            }
            // Clearing the flag here means the next counted click behaves normally.
            this.loaderThread.grid.selectAll = false;
        }
    }
}
