/*
 * Long-press handler for a content row, built by ListLoaderThread. It makes this row the only
 * checked item, highlights its text, switches its check box image on and reports the selection.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class ContentItemLongClickListener implements View.OnLongClickListener {
	private final int position;
	final ListLoaderThread adapter;
	ContentItemLongClickListener(ListLoaderThread adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public final boolean onLongClick(View rowLayout) {
		VenusLog.debug("NexCloudListView", "LongClick Content : index : " + position);
		// This flag makes the click that arrives after the long press get consumed by the click
		// listener.
		adapter.list.allSelected = true;
		adapter.list.setAllTextWhite();
		TextView content_name = (TextView)rowLayout.findViewById(R.id.content_name);
		if(content_name!=null) content_name.setTextColor(0xFF00BFFF);
		TextView play_time = (TextView)rowLayout.findViewById(R.id.play_time);
		if(play_time!=null) play_time.setTextColor(0xFF00BFFF);
		// The selection state is cleared and the check boxes are reset and hidden before this item
		// is checked, so exactly one item ends up checked.
		adapter.list.deselectAll();
		adapter.list.resetCheckBoxes();
		adapter.list.hideCheckBoxes();
		adapter.list.items.get(position).setChecked(true);
		ImageView checkBoxView = (ImageView)rowLayout.findViewById(R.id.check_box); 
		// The row layout must contain a check_box view, because the result is used without a null
		// check.
		checkBoxView.setImageResource(R.drawable.checkbox_on);
		if(adapter.list.listener!=null) adapter.list.listener.onItemSelected(position);
		// Returning false leaves the long click unconsumed, so Android still delivers a click on
		// release. allSelected is what turns that click into a no-op.
		return false;
	}	
}
