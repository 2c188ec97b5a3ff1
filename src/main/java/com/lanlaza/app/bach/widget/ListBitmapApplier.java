/*
 * Runnable posted by ListBitmapListener that sets a loaded bitmap on a list row's thumbnail
 * ImageView. It skips a null or recycled bitmap, so a bitmap freed before the post runs is never
 * drawn.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ListBitmapApplier implements Runnable {
    final ListBitmapListener listener;
    private final Bitmap bitmap;
    private final ImageView imageView;

    ListBitmapApplier(ListBitmapListener listener2, Bitmap bitmap2, ImageView imageView2) {
        this.listener = listener2;
        this.bitmap = bitmap2;
        this.imageView = imageView2;
    }

    @Override
    public final void run() {
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.imageView.setImageBitmap(this.bitmap);
        }
    }
}
