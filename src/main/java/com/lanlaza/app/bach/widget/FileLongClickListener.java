/*
 * Long-press handler for file rows created by RowLoaderThread. It clears any existing selection,
 * checks only this file, highlights its text, turns its check box image on and reports the
 * position to the host listener.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class FileLongClickListener implements View.OnLongClickListener {
	private final int position;
	final RowLoaderThread parent;
	FileLongClickListener(RowLoaderThread parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	@Override
	public final boolean onLongClick(View v) {
		VenusLog.debug("NexCloudListView", "LongClick Content : index : " + position);
		// allSelected is set so that FileClickListener consumes the click that follows.
		parent.listView.allSelected = true;
		parent.listView.setAllTextWhite();
		TextView content_name = (TextView)v.findViewById(R.id.content_name);
		if(content_name!=null) content_name.setTextColor(0xFF00BFFF);
		TextView play_time = (TextView)v.findViewById(R.id.play_time);
		if(play_time!=null) play_time.setTextColor(0xFF00BFFF);
		// The order matters: clear the selection, reset and hide the check boxes, then check this
		// item, so that only the pressed item stays checked.
		parent.listView.deselectAll();
		parent.listView.resetCheckBoxes();
		parent.listView.hideCheckBoxes();
		parent.listView.items.get(position).setChecked(true);
		ImageView checkBoxView = (ImageView)v.findViewById(R.id.check_box); 
		checkBoxView.setImageResource(R.drawable.checkbox_on);
		if(parent.listView.listener!=null) parent.listView.listener.onItemSelected(position);
		// Returning false does not consume the event, so a click is still dispatched on release.
		return false;
	}
}
