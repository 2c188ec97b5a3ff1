/*
 * A Runnable that stops the animation on a row's image and sets the row's name and play-time
 * labels back to white, undoing the highlight the row listeners apply.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlaza.app.bach.R;

final class ClearRowAnimationRunnable implements Runnable {
	
	final NexListView listView;
	private final ImageView imageView;
	private final ViewGroup group;

	ClearRowAnimationRunnable(NexListView listView, ImageView imageView, ViewGroup group) {
		this.listView = listView;
		this.imageView = imageView;
		this.group = group;
	}

	@Override
	public void run() {
		imageView.clearAnimation();
		
		// set changed row : white
		TextView contentName = (TextView) group.findViewById(R.id.content_name);
		// findViewById returns null when the group has no view with that id, so a missing label is
		// skipped instead of throwing.
		if (contentName!= null)
			contentName.setTextColor(Color.WHITE);

		TextView playTime = (TextView) group.findViewById(R.id.play_time);
		if (playTime!= null)
			playTime.setTextColor(Color.WHITE);
	}
}
