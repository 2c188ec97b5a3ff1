/*
 * Click handler for a row added by a next-page load. It acts only when PlaybackPosition reports a
 * changed position. It then either swallows the click that follows a long press, or highlights
 * this row and tells the list's listener which index was selected.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.PlaybackPosition;
import com.lanlaza.app.logging.VenusLog;

final class NextPageRowClickListener implements OnClickListener {
	
	final NextPageLoadThread loader;
	private final int position;
	private final View view;

	NextPageRowClickListener(NextPageLoadThread loader, int position, View view) {
		this.loader = loader;
		this.position = position;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		VenusLog.debug("NexListView", "Content : index : " + position);

		if(PlaybackPosition.getInstance().isPositionChanged()) {

			// initialized is set by the long-click handler. While check boxes are hidden, the next
			// click only clears that flag and selects nothing.
			if(loader.listView.initialized && !loader.listView.checkBoxVisible) {
				loader.listView.initialized = false;				
			}else {
				TextView contentName; 
				TextView playTime;

				view.findViewById(R.id.thumbnail_image);
				BasePlayer.isAutoPlay();

				// Selection needs both a listener and auto-play. While check boxes are visible the
				// highlight is skipped, but the listener is still notified.
				if(loader.listView.listener != null && BasePlayer.isAutoPlay()) {	
					if (!loader.listView.checkBoxVisible) {
						loader.listView.resetTextColors();
						// set selected row : green
						contentName = (TextView) view.findViewById(R.id.content_name);
						if (contentName!= null)
							contentName.setTextColor(0xFF00BFFF);

						playTime = (TextView) view.findViewById(R.id.play_time);
						if (playTime!= null)
							playTime.setTextColor(0xFF00BFFF);
					}

					loader.listView.listener.notifyItemSelected(position);	
				}
			}
		}
	}
}
