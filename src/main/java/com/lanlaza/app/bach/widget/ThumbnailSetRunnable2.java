/*
 * Runnable posted by ThumbnailLoadCallback that shows a loaded thumbnail in a row's image view. A
 * null or recycled bitmap is skipped, so the view keeps whatever image it had.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ThumbnailSetRunnable2 implements Runnable {
    final ThumbnailLoadCallback callback;
    private final Bitmap bitmap;
    private final ImageView thumbnail;

    ThumbnailSetRunnable2(ThumbnailLoadCallback thumbnailLoadCallback, Bitmap bitmap, ImageView imageView) {
        this.callback = thumbnailLoadCallback;
        this.bitmap = bitmap;
        this.thumbnail = imageView;
    }

    @Override
    public final void run() {
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.thumbnail.setImageBitmap(this.bitmap);
        }
    }
}
