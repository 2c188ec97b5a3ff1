/*
 * Thumbnail callback for NexListView. It finds the list child at the content's position in
 * contents, marks the content selectable, and posts a ListBitmapApplier that puts the bitmap into
 * that child's thumbnail_image view.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.thumbnail.ThumbnailCallback;

final class ListBitmapListener implements ThumbnailCallback {
    final NexListView listView;

    ListBitmapListener(NexListView listView2) {
        this.listView = listView2;
    }

    @Override
    public final void onThumbnailLoaded(ContentInfo content, Bitmap bitmap) {
        // Nothing happens when the context is null or checkFileManagerExists returns 2 for the
        // URL. The context must be a MainActivity.
        if (this.listView.context != null && ((MainActivity) this.listView.context).checkFileManagerExists(content.getUrl()) != 2) {
            if (this.listView.contents != null && this.listView.contents.size() != 0) {
                // Child i is taken to show contents item i. A content missing from the list gives
                // -1, for which getChildAt returns null, and the bitmap is dropped.
                int index = this.listView.contents.indexOf(content);
                // The content is marked selectable even when the bitmap is null.
                content.setSelectable(true);
                if (bitmap != null) {
                    ViewGroup container = (ViewGroup) this.listView.getChildAt(index);
                    if (container != null) {
                        ImageView iView = (ImageView) container.findViewById(R.id.thumbnail_image);
                        this.listView.handler.post(new ListBitmapApplier(this, bitmap, iView));
                    }
                }
            }
        }
    }
}
