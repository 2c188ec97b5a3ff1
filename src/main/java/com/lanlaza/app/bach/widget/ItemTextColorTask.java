/*
 * Runnable that sets a row's content name text colour. Since selected is always true, the name is
 * always set to 0xFF00BFFF.
 */
package com.lanlaza.app.bach.widget;

import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlaza.app.bach.R;

final class ItemTextColorTask implements Runnable {
	final NexCloudListView listView;
	private final ViewGroup rowLayout;
	private final boolean selected = true;
	ItemTextColorTask(NexCloudListView listView, ViewGroup rowLayout) {
		this.listView = listView;
		this.rowLayout = rowLayout;
	}
	@Override
	public final void run() {
		boolean selected =this.selected;
		TextView content_name = (TextView)rowLayout.findViewById(R.id.content_name);
		// Rows without a content_name view are left unchanged.
		if(content_name != null){
			if(selected) {
				content_name.setTextColor(0xFF00BFFF);
			} else {
				content_name.setTextColor(0xFFFFFFFF);
			}
		}
	}	
}
