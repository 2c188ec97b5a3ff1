/*
 * Touch feedback bound to the grid that shows the white folder drawable on press and restores the
 * normal one on up or cancel, returning false so click listeners still run.
 */
package com.lanlaza.app.bach.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;

final class GridThumbnailTouchListener implements android.view.View.OnTouchListener {

	private final View view;
	final NexFolderGridView grid;

	GridThumbnailTouchListener(NexFolderGridView grid, View view) {
		this.grid = grid;
		this.view = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The image is looked up in the stored view, not in the view passed to onTouch.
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
		return false;
	}
}
