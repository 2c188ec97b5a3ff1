/*
 * A Runnable that recycles one bitmap and then clears the ImageView that displayed it, so the view
 * stops referencing the freed pixels.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class BitmapRecycleTask implements Runnable {

	final NexListView listView;
	private final Bitmap bitmap;
	private final ImageView imageView;

	BitmapRecycleTask(NexListView listView, Bitmap bitmap, ImageView imageView) {
		this.listView = listView;
		this.bitmap = bitmap;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		bitmap.recycle();
		imageView.setImageBitmap(null);
	}
}
