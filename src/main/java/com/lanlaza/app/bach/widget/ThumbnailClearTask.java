/*
 * Runnable that frees a thumbnail bitmap and detaches it from its image view, leaving the view
 * empty.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ThumbnailClearTask implements Runnable {
    
    ThumbnailClearTask(NexGridView view, Bitmap bitmap, ImageView imageView) {
    	this.gridView = view;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }
    
    final NexGridView gridView;
    private final Bitmap bitmap;
    private final ImageView imageView;
    
    /**
     * 썸네일 Clear 작업
     */
    @Override
    public final void run() {
        // After recycle the bitmap can no longer be drawn; ThumbnailSetTask checks isRecycled for
        // this reason.
        this.bitmap.recycle();
        this.imageView.setImageBitmap(null);
    }
}
