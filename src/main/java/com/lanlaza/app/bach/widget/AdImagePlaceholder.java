/*
 * Runnable that shows a gray placeholder on an ad image view, using the first icon entry's
 * getCount value as the image resource.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Color;

final class AdImagePlaceholder implements Runnable {

	private final ItemState[] icons;
	final NexAdImageView adView;

	AdImagePlaceholder(NexAdImageView adView, ItemState[] icons) {
		this.adView = adView;
		this.icons = icons;
	}

	@Override
	public final void run() {
		adView.setBackgroundColor(Color.rgb(128, 128, 128));
		adView.setImageResource(icons[0].getCount());
	}
}
