/*
 * Runnable that puts the grid's defaultNoIcon bitmap on one image view; because it touches a view,
 * it belongs on the thread that owns that view.
 */
package com.lanlaza.app.bach.widget;

import android.widget.ImageView;

final class GridImageSetTask implements Runnable {
    GridImageSetTask(NexGridView paramView, ImageView paramView1) {
    	this.gridView = paramView;
    	this.imageView = paramView1;
    }
    
    final NexGridView gridView;
    private final ImageView imageView;
    
    @Override
    public final void run() {
    	this.imageView.setImageBitmap(this.gridView.defaultNoIcon);
    }
}
