/*
 * Applies a thumbnail bitmap to an ImageView when run. It does nothing if the bitmap is null or
 * has already been recycled.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class BitmapApplyRunnable implements Runnable {
    
    private final Bitmap bitmap;
	private final ImageView imageView;
    final NexCloudGridView grid;
    
    BitmapApplyRunnable(NexCloudGridView grid, Bitmap bitmap, ImageView imageView) {
        this.bitmap = bitmap;
        this.imageView = imageView;
        this.grid = grid;
    }
    
	/**
	 * set thumbnail with bitmap(not null)
	 */
    @Override
    public void run() {
        // A recycled bitmap can no longer be drawn, so one freed earlier, for example by
        // BitmapRecycleRunnable, is never handed to the view.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
        	this.imageView.setImageBitmap(this.bitmap);
        }
    }
}
