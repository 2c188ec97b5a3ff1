/*
 * A Runnable that colors a row's name and play-time labels either with the highlight color or with
 * white, as selected decides.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlaza.app.bach.R;

final class SetRowTextColorRunnable implements Runnable {
	
	final NexListView listView;
	// true if green, false if white
	private final boolean selected;
	private final ViewGroup group;

	SetRowTextColorRunnable(NexListView listView, ViewGroup group) {
		this.listView = listView;
		// The constructor always sets selected to true, so every instance built here applies the
		// highlight color.
		this.selected = true;
		this.group = group;
	}
	
	@Override
	public void run() {
		TextView contentName = (TextView) group.findViewById(R.id.content_name);

		// A label that findViewById cannot find is skipped.
		if (contentName!= null) {
			if(selected)
				contentName.setTextColor(0xFF00BFFF);
			else
				contentName.setTextColor(Color.WHITE);
		}

		TextView playTime = (TextView) group.findViewById(R.id.play_time);
		if (playTime!= null) {
			if(selected)
				playTime.setTextColor(0xFF00BFFF);
			else
				playTime.setTextColor(Color.WHITE);
		}
	}
}
