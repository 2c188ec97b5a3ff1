/*
 * Runnable that gives the ad image view a dark grey (33, 33, 33) background and shows the image
 * resource whose id comes from the second ItemState's count.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Color;

final class AdImageUpdateTask implements Runnable {
	final NexAdImageView adView;
	private final ItemState[] thumbnails;
	AdImageUpdateTask(NexAdImageView adView, ItemState[] thumbnails) {
		this.adView = adView;
		this.thumbnails = thumbnails;
	}
	@Override
	public final void run() {
		adView.setBackgroundColor(Color.rgb(33, 33, 33));
		// The array must hold at least two entries, because index 1 is read.
		adView.setImageResource(thumbnails[1].getCount());
	}		
}
