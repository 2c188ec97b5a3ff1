package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.thumbnail.ThumbnailCallback;

/**
 * Thumbnail results for the Dropbox grid: item i sits in row i / 2, column i % 2.
 */
final class ThumbnailLoadCallback3 implements ThumbnailCallback {

    final NexCloudGridView gridView;

    ThumbnailLoadCallback3(NexCloudGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final void onThumbnailLoaded(ContentInfo contentInfo, Bitmap bitmap) {
        if (gridView.contents == null || gridView.context == null) {
            return;
        }
        int index = gridView.contents.indexOf(contentInfo);
        contentInfo.setSelectable(true);
        ViewGroup row = (ViewGroup) gridView.getChildAt(index / 2);
        if (bitmap == null || index < 0 || row == null) {
            return;
        }
        ViewGroup cell = (ViewGroup) row.getChildAt(index % 2);
        if (cell != null) {
            ImageView imageView = (ImageView) cell.findViewById(R.id.thumbnail_image);
            gridView.handler.post(new BitmapApplyRunnable(gridView, bitmap, imageView));
        }
    }
}
