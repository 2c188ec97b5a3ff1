/*
 * Handles a tap on a file cell built by ItemLoaderThread. When the playback position reports a
 * change, the tap either ends a pending select-all state or highlights the tapped cell and reports
 * its position and content to the grid's item listener.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.TextView;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.PlaybackPosition;
import com.lanlaza.filemanager.ContentInfo;

final class ContentClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		VenusLog.debug("NexCloudGridView", "Content : index : " + this.position);															

		// While the playback position reports no change, taps do nothing at all.
		if (PlaybackPosition.getInstance().isPositionChanged()) {							
			// ContentLongClickListener sets selectAll. The first tap after it, outside check mode,
			// only clears that flag and does not open the item.
			if (this.owner.gridView.selectAll && !this.owner.gridView.checkMode) {
				this.owner.gridView.selectAll = false;
			} else {
				this.view.findViewById(R.id.thumbnail_image);							
								
								
				VenusLog.debug("NexCloudGridView", "44444444444444444444444444444444444");
				BasePlayer.isAutoPlay();
				// The item listener is notified only when one is set and auto-play is on.
				if (this.owner.gridView.itemListener != null && BasePlayer.isAutoPlay()) {
					    		
					// All label colours are reset first, so the tapped cell ends up the only
					// highlighted one.
					this.owner.gridView.resetTextColors();
				
					TextView content = (TextView)this.view.findViewById(R.id.content_name);
					if (content != null) {
						content.setTextColor (0xff00BFFF);
					}
						
					TextView play_time = (TextView)this.view.findViewById(R.id.play_time);
					if (play_time != null) {
						play_time.setTextColor (0xff00BFFF);
					}
											
					this.owner.gridView.itemListener.onContentClicked(this.position, this.info);
				}	
			}			
		}									
	}
	
	private final View view;
	private final ContentInfo info;
	private final int position;
	final ItemLoaderThread owner;
	
	ContentClickListener(ItemLoaderThread owner, int position, View view, ContentInfo info) {
		this.position = position;
		this.view = view;
		this.info = info;
		this.owner = owner;
	}
}
