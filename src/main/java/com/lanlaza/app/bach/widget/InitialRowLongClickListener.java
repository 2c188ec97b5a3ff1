/*
 * Long-press handler for a row from the initial load. It flags the list as initialized and moves
 * the text highlight to this row. It then clears every check state and hides the boxes, checks
 * only this row's content, and reports the index through notifyItemRemoved.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class InitialRowLongClickListener implements OnLongClickListener {
	
	final ThumbnailLoaderThread loader;
	private final int position;

	InitialRowLongClickListener(ThumbnailLoaderThread loader, int position) {
		this.loader = loader;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		VenusLog.debug("NexListView", "LongClick Content : index : " + position);

		loader.listView.initialized = true;

		TextView contentName; 
		TextView playTime; 

		// set not selected row : white
		loader.listView.resetTextColors();

		// set selected row : green
		contentName = (TextView) v.findViewById(R.id.content_name);
		if (contentName!= null)
			contentName.setTextColor(0xFF00BFFF);

		playTime = (TextView) v.findViewById(R.id.play_time);
		if (playTime!= null)
			playTime.setTextColor(0xFF00BFFF);

		loader.listView.uncheckAll();
		loader.listView.clearCheckBoxes();
		loader.listView.hideCheckBoxes();

		(loader.listView.contents.get(position)).setChecked(true);
		ImageView check = (ImageView) v.findViewById(R.id.check_box);
		check.setImageResource(R.drawable.checkbox_on);

		loader.listView.listener.notifyItemRemoved(position);					
		
		// Returning false leaves the long press unconsumed, so releasing the finger also fires the
		// click listener, which sees initialized set and only clears it.
		return false;
	}
}
