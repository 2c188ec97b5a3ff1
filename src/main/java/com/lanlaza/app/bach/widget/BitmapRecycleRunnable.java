/*
 * Frees a thumbnail bitmap's pixel memory and then clears the ImageView that showed it.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class BitmapRecycleRunnable implements Runnable {
    
	private final Bitmap bitmap;
	private final ImageView imageView;
    final NexCloudGridView grid;
    
	BitmapRecycleRunnable(NexCloudGridView grid, Bitmap bitmap, ImageView imageView) {
        this.bitmap = bitmap;
        this.imageView = imageView;
        this.grid = grid;
    }
    
	/**
	 * recycle bitmap & set thumbnail with null
	 */
    @Override
    public void run() {
    	// Requires a non-null bitmap. Once recycled it cannot be drawn, which is why the view is
    	// emptied right after.
    	this.bitmap.recycle();
    	this.imageView.setImageBitmap(null);
    }
}
