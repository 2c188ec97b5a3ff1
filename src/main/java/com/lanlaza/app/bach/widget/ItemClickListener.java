/*
 * Handles a tap on a file cell that ContentLoaderThread built at an odd index. Taps count only
 * when the playback position reports a change. A pending select-all outside check mode is cleared
 * instead of opening the item; otherwise the cell is highlighted and reported to the item
 * listener.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.TextView;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.PlaybackPosition;
import com.lanlaza.filemanager.ContentInfo;

final class ItemClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		VenusLog.debug("NexCloudGridView", "Content : index : " + this.position);															

		if (PlaybackPosition.getInstance().isPositionChanged()) {							
			// selectAll comes from a long press. This tap only resets it and opens nothing.
			if (this.loader.grid.selectAll && !this.loader.grid.checkMode) {
				this.loader.grid.selectAll = false;
			} else {
				this.view.findViewById(R.id.thumbnail_image);							
								
								
				VenusLog.debug("NexCloudGridView", "2222222222222222222222222222222");
	
					// Unlike ContentClickListener, no auto-play check is made before notifying.
					if (this.loader.grid.itemListener != null) {
					    		
					    // Clearing every label colour first leaves the tapped cell as the only
					    // highlighted one.
					    this.loader.grid.resetTextColors();

						TextView content = (TextView)this.view.findViewById(R.id.content_name);
						if (content != null) {
							content.setTextColor (0xff00BFFF);
						}
						
						TextView play_time = (TextView)this.view.findViewById(R.id.play_time);
						if (play_time != null) {
							play_time.setTextColor (0xff00BFFF);
						}
											
						this.loader.grid.itemListener.onContentClicked(this.position, this.info);
					}
			}			
		}									
	}

	private final View view;
	private final ContentInfo info;
	private final int position;
	final ContentLoaderThread loader;
	
	ItemClickListener(ContentLoaderThread loader, int position, View view, ContentInfo info) {
		this.position = position;
		this.view = view;
		this.info = info;
		this.loader = loader;
	}
}
