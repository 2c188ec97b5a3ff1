/*
 * Runnable that returns a row to its plain look: it stops any animation on the thumbnail and makes
 * the content name white.
 */
package com.lanlaza.app.bach.widget;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlaza.app.bach.R;

final class ItemViewResetTask implements Runnable {
	final NexCloudListView listView;
	private final ImageView thumbnail;
	private final ViewGroup rowLayout;
	ItemViewResetTask(NexCloudListView listView, ImageView thumbnail, ViewGroup rowLayout) {
		this.listView = listView;
		this.thumbnail = thumbnail;
		this.rowLayout = rowLayout;
	}
	@Override
	public final void run() {
		// A null thumbnail is allowed and simply skipped.
		if(thumbnail != null){
			thumbnail.clearAnimation();
		}
		TextView content_name = (TextView)rowLayout.findViewById(R.id.content_name);
		if(content_name != null)
			content_name.setTextColor(0xFFFFFFFF);
	}	
}
