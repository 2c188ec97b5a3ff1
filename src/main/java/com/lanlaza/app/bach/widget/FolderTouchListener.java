/*
 * Gives folder cells built by ItemLoaderThread the pressed-state icon swap: a highlighted image on
 * press and the normal image on release or cancel.
 */
package com.lanlaza.app.bach.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;

final class FolderTouchListener implements View.OnTouchListener {

    private final View view;
    final ItemLoaderThread owner;
    
    FolderTouchListener(ItemLoaderThread owner, View view) {
        this.owner = owner;
        this.view = view;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The cell must contain a folder image view. Without one, the image calls below would fail
		// on null.
		ImageView img = (ImageView) this.view.findViewById(R.id.folder_image);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {					
			img.setImageResource(R.drawable.big_folder_new_white);
		}
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			img.setImageResource(R.drawable.big_folder_new);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			img.setImageResource(R.drawable.big_folder_new);
		}
		// Returning false keeps the event unconsumed, so the view's own click handling still runs.
		return false;
	}
}
