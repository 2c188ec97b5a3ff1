/*
 * Shows the grid's noIcon bitmap in one thumbnail view. The bitmap is read from the grid when run,
 * not when the runnable is created.
 */
package com.lanlaza.app.bach.widget;

import android.widget.ImageView;

final class ThumbnailSetRunnable implements Runnable {
    
	private final ImageView imageView;
    final NexCloudGridView grid;
    
	ThumbnailSetRunnable(NexCloudGridView grid, ImageView imageView) {
    	this.imageView = imageView;
        this.grid = grid;
    }
    
	/**
	 * set thumbnail with noIcon
	 */
    @Override
    public void run() {
    	this.imageView.setImageBitmap(this.grid.noIcon); 
    }
}
