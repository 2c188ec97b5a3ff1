/*
 * Thumbnail callback for the list view. When a content's thumbnail arrives, it marks that content
 * selectable, finds the row at the content's position among the list's children, and posts
 * ThumbnailSetRunnable2 to the handler to show the bitmap there.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.thumbnail.ThumbnailCallback;

final class ThumbnailLoadCallback implements ThumbnailCallback {
    final NexCloudListView listView;

    ThumbnailLoadCallback(NexCloudListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onThumbnailLoaded(final ContentInfo contentInfo, final Bitmap bitmap) {
        // With no items the callback returns before marking anything selectable.
        if (this.listView.items == null || this.listView.items.size() == 0) {
            return;
        }
        if (this.listView.context != null) {
            VenusLog.debug("NexCloudListView", "44444444444   bitmap " + bitmap);
            // The row is found by the item's index in items, which matches the child index while
            // rows were added in item order. An unknown item gives -1, getChildAt(-1) returns
            // null, and nothing is posted.
            final int index = this.listView.items.indexOf(contentInfo);
            // Selectable is set even when the bitmap is null.
            contentInfo.setSelectable(true);
            if (bitmap != null) {
                final ViewGroup viewGroup = (ViewGroup)this.listView.getChildAt(index);
                if (viewGroup != null) {
                    final ImageView imageView = (ImageView)viewGroup.findViewById(R.id.thumbnail_image);
                    this.listView.handler.post(new ThumbnailSetRunnable2(this, bitmap, imageView));
                }
            }
        }
    }
}
