/*
 * Runnable that puts a bitmap into a list image view on the thread it runs on. It skips a null or
 * already recycled bitmap, so a recycled one is never set.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ListThumbnailSetRunnable implements Runnable {
    private final Bitmap bitmap;
    private final ImageView image;
    final NexCloudListView listView;
    
    ListThumbnailSetRunnable(final NexCloudListView listView, final Bitmap bitmap, final ImageView image) {
        this.listView = listView;
        this.bitmap = bitmap;
        this.image = image;
    }
    
    @Override
    public final void run() {
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.image.setImageBitmap(this.bitmap);
        }
    }
}
