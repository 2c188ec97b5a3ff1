/*
 * Press feedback for grid views added by NextGridThumbnailLoader: the folder_image shows the white
 * drawable on touch down and the normal one on up or cancel.
 */
package com.lanlaza.app.bach.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;

final class NextGridItemTouchListener implements android.view.View.OnTouchListener {

	private final View view;
	final NextGridThumbnailLoader loader;

	NextGridItemTouchListener(NextGridThumbnailLoader nextgridThumbnailLoader, final View view) {
		loader = nextgridThumbnailLoader;
		this.view = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		final ImageView img = (ImageView) view.findViewById(R.id.folder_image);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			img.setImageResource(R.drawable.big_folder_new_white);
		}
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			img.setImageResource(R.drawable.big_folder_new);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			img.setImageResource(R.drawable.big_folder_new);
		}
		// Returning false leaves the event unconsumed, so the view's NextGridItemClickListener
		// still fires.
		return false;
	}
}
