/*
 * Click handler for a content row, built by ListLoaderThread. It may ignore the click, clear a
 * pending long-press flag, or highlight the row and report it to the host listener.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.TextView;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.PlaybackPosition;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class ContentItemClickListener implements View.OnClickListener {
	private final int position;
	private final View itemView;
	private final ContentInfo contentInfo;
	final ListLoaderThread adapter;
	ContentItemClickListener(ListLoaderThread adapter, int position, View itemView, ContentInfo contentInfo) {
		this.adapter = adapter;
		this.position = position;
		this.itemView = itemView;
		this.contentInfo = contentInfo;
	}
	@Override
	public final void onClick(View v) {
		VenusLog.debug("NexCloudListView", "Content : index : " + position);
		// Clicks are ignored entirely unless PlaybackPosition reports that the position has
		// changed.
		if(!PlaybackPosition.getInstance().isPositionChanged()) return;

		// A long press sets allSelected. The click that follows it outside check mode only clears
		// the flag and is consumed here, so it does not play the item.
		if(adapter.list.allSelected && !adapter.list.checkMode) {
			adapter.list.allSelected = false;
			return;
		}
		final View v_thumbnail =  itemView.findViewById(R.id.thumbnail_image);					
		if(BasePlayer.isAutoPlay()) VenusLog.debug("NexCloudListView", "1111111111111111111111111111111111");
		// The listener is told only when auto-play is on. Without a listener the click changes
		// nothing.
		if(adapter.list.listener != null && BasePlayer.isAutoPlay()) {
			// Outside check mode, every row is reset to white first, so only this row's name and
			// play time show the highlight colour 0xFF00BFFF.
			if(!adapter.list.checkMode) {
				adapter.list.setAllTextWhite();
				TextView content_name = (TextView)itemView.findViewById(R.id.content_name);
				if(content_name!=null) content_name.setTextColor(0xFF00BFFF);
				TextView play_time = (TextView)itemView.findViewById(R.id.play_time);
				if(play_time!=null) play_time.setTextColor(0xFF00BFFF);
			}
			adapter.list.listener.onContentClicked(position, contentInfo);						
		}		
	}				
	
}
