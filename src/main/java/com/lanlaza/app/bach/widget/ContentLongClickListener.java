/*
 * Handles a long press on a file cell built by ItemLoaderThread by switching the grid into
 * selection. It sets selectAll and highlights this cell's labels. It then clears every other
 * selection and check mark, checks only this item and reports it to the item listener.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.bach.R;

final class ContentLongClickListener implements View.OnLongClickListener {

	@Override
	public boolean onLongClick(View v) {
		VenusLog.debug("NexCloudGridView", "1LongClick Content : index : " + this.position);
		
			// With selectAll set, the next plain tap outside check mode only clears the flag
			// instead of opening the item.
			this.owner.gridView.selectAll = true;

			this.owner.gridView.resetTextColors();
								
			TextView content = (TextView)this.view.findViewById(R.id.content_name);
			if (content != null) {
				content.setTextColor (0xff00BFFF);
			}
			
			TextView play_time = (TextView)this.view.findViewById(R.id.play_time);
			if (play_time != null) {
				play_time.setTextColor (0xff00BFFF);
			}
			this.owner.gridView.clearSelection();
			this.owner.gridView.setCheckImagesOff();
			this.owner.gridView.hideCheckBoxes();
			// Checked after clearSelection() and setCheckImagesOff(), so this item is the only one
			// left checked.
			this.owner.gridView.contents.get(this.position).setChecked (true);
			ImageView check = (ImageView)v.findViewById(R.id.check_box);
			if (check != null) {
				check.setImageResource (R.drawable.checkbox_on);
			}
			// itemListener must be non-null here, since no check is made.
			this.owner.gridView.itemListener.onItemSelected(this.position);				
		
		// Returning false leaves the long press unconsumed, so a click can still follow on
		// release.
		return false;

	}
	
	private final View view;
	private final int position;
	final ItemLoaderThread owner;
	
	ContentLongClickListener(ItemLoaderThread owner, int position, View view) {
		this.position = position;
		this.view = view;
		this.owner = owner;
	}
}
