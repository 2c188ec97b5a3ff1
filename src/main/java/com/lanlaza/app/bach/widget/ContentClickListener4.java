/*
 * Click listener for a grid item that highlights the item and reports it to itemListener, but only
 * while the shared PlaybackPosition reports a changed position. It pairs with
 * ContentLongClickListener2: after that listener sets selectAll, the next click here clears the
 * flag instead of selecting anything.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.TextView;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.PlaybackPosition;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class ContentClickListener4 implements View.OnClickListener
{
    final ItemLoaderThread builder;
    private final int index;
    private final View itemView;
    private final ContentInfo info;
    
    ContentClickListener4(ItemLoaderThread builder, int index, View itemView, ContentInfo info)
    {
        this.builder = builder;
        this.index = index;
        this.itemView = itemView;
        this.info = info;
    }
    
    @Override
    public final void onClick(View view) {
        VenusLog.debug("NexCloudGridView", "Content : index : " + index);
        // When isPositionChanged() is false the click is ignored completely, and selectAll is not
        // cleared either.
        if (PlaybackPosition.getInstance().isPositionChanged()) {
            // The click that follows a long click is swallowed.
            if (builder.gridView.selectAll && !builder.gridView.checkMode) {
                builder.gridView.selectAll = false;
            } else {
                itemView.findViewById(R.id.thumbnail_image);
                VenusLog.debug("NexCloudGridView", "5555555555555555555555555555");
                BasePlayer.isAutoPlay();
                // The click reaches the listener only when one is set and BasePlayer.isAutoPlay()
                // is true. In check mode it is still reported, just without the recolouring.
                if (builder.gridView.itemListener != null && BasePlayer.isAutoPlay()) {
                    if (!builder.gridView.checkMode) {
                        builder.gridView.resetTextColors();
                        TextView tv = (TextView) itemView.findViewById(R.id.content_name);
                        if (tv != null) {
                            // -16728065 is the signed int form of 0xFF00BFFF, the same colour
                            // ContentLongClickListener2 uses as TEXT_SELECTED_COLOR. It is applied
                            // after resetTextColors has run.
                            tv.setTextColor(-16728065);
                        }
                        tv = (TextView) itemView.findViewById(R.id.play_time);
                        if (tv != null) {
                            tv.setTextColor(-16728065);
                        }
                    }
                    builder.gridView.itemListener.onContentClicked(index, info);
                }
            }
        }
    }
}
