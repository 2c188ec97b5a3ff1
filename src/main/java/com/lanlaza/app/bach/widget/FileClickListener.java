/*
 * Click handler that RowLoaderThread attaches to file rows. It gates the click on the playback
 * position, consumes the click that follows a long press, and otherwise highlights the row and
 * tells the host listener which content was chosen.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.TextView;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.PlaybackPosition;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class FileClickListener implements View.OnClickListener {
	private final int position;
	private final View rowView;
	private final ContentInfo contentInfo;
	final RowLoaderThread parent;
	FileClickListener(RowLoaderThread parent, int position, View rowView, ContentInfo contentInfo) {
		this.parent = parent;
		this.position = position;
		this.rowView = rowView;
		this.contentInfo = contentInfo;
	}
	@Override
    public final void onClick(View v) {
		VenusLog.debug("NexCloudListView", "Content : index : " + position);
		// The click does nothing unless PlaybackPosition says the position has changed.
		if(!PlaybackPosition.getInstance().isPositionChanged()) return;

		// Outside check mode, allSelected means a long press just happened. That click only resets
		// the flag and returns.
		if(parent.listView.allSelected && !parent.listView.checkMode) {
			parent.listView.allSelected = false;
			return;
		}
		final View v_thumbnail =  rowView.findViewById(R.id.thumbnail_image);					
		VenusLog.debug("NexCloudListView", "22222222222222222222222222222222");
		BasePlayer.isAutoPlay();
		// Both a listener and auto-play are required. If either is missing, the click has no
		// visible effect.
		if(parent.listView.listener != null && BasePlayer.isAutoPlay()) {
			// In check mode the text colours are left alone. Otherwise all rows go white and this
			// row's name and play time turn 0xFF00BFFF.
			if(!parent.listView.checkMode) {
				parent.listView.setAllTextWhite();
				TextView content_name = (TextView)rowView.findViewById(R.id.content_name);
				if(content_name!=null) content_name.setTextColor(0xFF00BFFF);
				TextView play_time = (TextView)rowView.findViewById(R.id.play_time);
				if(play_time!=null) play_time.setTextColor(0xFF00BFFF);
			}
			// The listener is notified in both modes, with the row's position and content.
			parent.listView.listener.onContentClicked(position, contentInfo);							
		}
	}
}
