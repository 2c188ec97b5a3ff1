/*
 * Long-click listener that makes one grid item the selection. It sets selectAll, highlights the
 * item's name and play time, and runs the grid's reset calls for selection, check images and
 * checkboxes. Only then does it mark contents[index] checked, show a ticked checkbox on the
 * pressed view and call itemListener.onItemSelected.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class ContentLongClickListener2 implements View.OnLongClickListener {
	final ItemLoaderThread builder;
	private final int index;	
	private final View itemView;
	private final int TEXT_SELECTED_COLOR = 0xFF00BFFF;
	
	ContentLongClickListener2(ItemLoaderThread builder, int index, View v) {
		this.builder = builder;
		this.index = index;
		this.itemView = v;
	}
	
	@Override
	public final boolean onLongClick(final View v) {
		
		VenusLog.debug("NexCloudGridView", "1LongClick Content : index : " + index);
		
		builder.gridView.selectAll = true;
		builder.gridView.resetTextColors();

		TextView tv = (TextView)itemView.findViewById(R.id.content_name);
		if(tv != null)
			tv.setTextColor(TEXT_SELECTED_COLOR);
		
		tv = (TextView)itemView.findViewById(R.id.play_time);
		if(tv != null)
			tv.setTextColor(TEXT_SELECTED_COLOR);

		builder.gridView.clearSelection();
		builder.gridView.setCheckImagesOff();
		builder.gridView.hideCheckBoxes();
		
		// index must be a valid position in contents and itemListener must be set, because this
		// method uses both without checking.
		ContentInfo tempContentInfo = builder.gridView.contents.get(index);
		tempContentInfo.setChecked(true);
		ImageView iv = (ImageView)v.findViewById(R.id.check_box);
		
		if(iv != null) {
			iv.setImageResource(R.drawable.checkbox_on);
		}			
		
		builder.gridView.itemListener.onItemSelected(index);
		
		// Returning false leaves the long press unconsumed, so the framework still delivers a
		// click on release. ContentClickListener4 sees selectAll set and swallows that click.
		return false;
	}
}
