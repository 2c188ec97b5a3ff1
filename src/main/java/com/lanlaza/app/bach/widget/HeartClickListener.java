/*
 * Click handler for a cell's favourite (heart) icon. It asks the hosting MainActivity whether the
 * content's URL is a file-manager path. It then tells the item listener to toggle the favourite
 * with the opposite of that answer, and shows the matching icon: off when the path matched, on
 * otherwise.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class HeartClickListener implements View.OnClickListener {
    final NexCloudGridView gridView;
    private final int idx;
    private final ImageView thumbnailImage;
    private final ContentInfo wContent;

    HeartClickListener(NexCloudGridView gridView, int n, ContentInfo contentInfo, ImageView imageView) {
        this.gridView = gridView;
        this.idx = n;
        this.wContent = contentInfo;
        this.thumbnailImage = imageView;
    }

    @Override
    public final void onClick(final View view) {
        VenusLog.debug("NexCloudGridView", "heartIcon : index : " + this.idx);
        if (this.gridView.itemListener != null) {
            // The grid's context is cast to MainActivity, so the grid must be hosted by that
            // activity or this cast throws.
            final boolean fileManagerPath = ((MainActivity)this.gridView.context).isFileManagerPath(this.wContent.getUrl());
            this.gridView.itemListener.onFavoriteToggled(this.idx, !fileManagerPath);
            // The icon follows the same answer that was sent to the listener: true sends false and
            // shows favorit_off, and false sends true and shows favorit_on.
            if (fileManagerPath) {
                this.thumbnailImage.setImageResource(R.drawable.favorit_off);
                return;
            }
            this.thumbnailImage.setImageResource(R.drawable.favorit_on);
        }
    }
}
