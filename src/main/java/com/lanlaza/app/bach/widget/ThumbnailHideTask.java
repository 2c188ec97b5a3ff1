/*
 * A Runnable that swaps an ImageView's picture for the list view's shared notPlayableBitmap, so
 * the image is replaced rather than recycled.
 */
package com.lanlaza.app.bach.widget;

import android.widget.ImageView;

final class ThumbnailHideTask implements Runnable {
	
	final NexListView listView;
	private final ImageView imageView;

	ThumbnailHideTask(NexListView listView, ImageView imageView) {
		this.listView = listView;
		this.imageView = imageView;
	}
	
	@Override
	public void run() {
		imageView.setImageBitmap(listView.notPlayableBitmap);
	}
}
