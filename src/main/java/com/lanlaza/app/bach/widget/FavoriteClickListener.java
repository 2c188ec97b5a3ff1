package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

/**
 * Toggles the favorite heart for one row. Nothing happens when there is no listener.
 */
final class FavoriteClickListener implements View.OnClickListener {
	final NexCloudListView listView;
	private final int position;
	private final ContentInfo contentInfo;
	private final ImageView heartIcon;
	FavoriteClickListener(NexCloudListView listView, int position, ContentInfo contentInfo, ImageView heartIcon) {
		this.listView = listView;
		this.position = position;
		this.contentInfo = contentInfo;
		this.heartIcon = heartIcon;
	}
	@Override
    public final void onClick(View v) {
		VenusLog.debug("NexCloudListView", "heartIcon : index : " + position);
		if(listView.listener != null) {								
			// exists is the state before the toggle. The listener is told to add when it did not exist
			// and to remove when it did; the icon flips: off if it existed, on if not.
			boolean exists = ((MainActivity)listView.context).isFileManagerPath(this.contentInfo.getUrl());
			listView.listener.onFavoriteToggled(position, !exists);
			if(exists) {
				heartIcon.setImageResource(R.drawable.favorit_off);
			} else {
				heartIcon.setImageResource(R.drawable.favorit_on);
			}							
		}				
	}	
}
