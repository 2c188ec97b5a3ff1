/*
 * Runnable that recycles a bitmap and then removes it from its image view, so the view no longer
 * points at the freed bitmap.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class RecycleBitmapTask implements Runnable {
	final NexCloudListView listView;
	private final Bitmap bitmap;
	private final ImageView imageView;
	RecycleBitmapTask(NexCloudListView listView, Bitmap bitmap, ImageView imageView) {
		this.listView = listView;
		this.bitmap = bitmap;
		this.imageView = imageView;
	}					
	@Override
	public final void run() {
		bitmap.recycle();
		imageView.setImageBitmap(null);
	}	
	
}
