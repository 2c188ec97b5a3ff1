/*
 * Touch listener that gives a folder tile a pressed look. It swaps folder_image to the white
 * variant on ACTION_DOWN and back to the normal image on ACTION_UP or ACTION_CANCEL.
 */
package com.lanlaza.app.bach.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;

final class FolderImageTouchListener implements View.OnTouchListener {
	
	final ItemLoaderThread builder;
	private final View itemView;
	
	FolderImageTouchListener(ItemLoaderThread builder, View itemView) {
		this.builder = builder;
		this.itemView = itemView;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent touchEvent) {
		ImageView img = (ImageView) itemView.findViewById(R.id.folder_image);			
		if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) 
			img.setImageResource(R.drawable.big_folder_new_white);		

		if (touchEvent.getAction() == MotionEvent.ACTION_CANCEL) 
			img.setImageResource(R.drawable.big_folder_new);

		if (touchEvent.getAction() == MotionEvent.ACTION_UP) 
			img.setImageResource(R.drawable.big_folder_new);
		// Returning false leaves the event unconsumed, so the tile's click handling still runs.
		return false;
	}
}
