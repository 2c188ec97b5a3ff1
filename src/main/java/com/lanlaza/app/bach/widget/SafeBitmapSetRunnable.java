/*
 * A Runnable that shows a bitmap in an ImageView only if the bitmap exists and is not recycled.
 * Otherwise it falls back to the placeholder under the same test.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class SafeBitmapSetRunnable implements Runnable {
	
	final NexListView listView;
	private final Bitmap bitmap;
	private final ImageView imageView;
	private final Bitmap placeholderBitmap;

	SafeBitmapSetRunnable(NexListView listView, Bitmap bitmap, ImageView imageView, Bitmap placeholderBitmap) {
		this.listView = listView;
		this.bitmap = bitmap;
		this.imageView = imageView;
		this.placeholderBitmap = placeholderBitmap;
	}
	
	@Override
	public void run() {
		// If both tests fail the view keeps its current picture. The checks keep a recycled bitmap
		// out of the view, since drawing one throws.
		if (bitmap != null && !bitmap.isRecycled()) {
			imageView.setImageBitmap(bitmap);
		} else if (placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
			imageView.setImageBitmap(placeholderBitmap);
		}
	}
}
