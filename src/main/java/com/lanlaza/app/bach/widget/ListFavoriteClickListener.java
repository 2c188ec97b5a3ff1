package com.lanlaza.app.bach.widget;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

/**
 * Handles a tap on a row's favorite icon. Nothing changes, not even the icon, unless the list has
 * * a listener. The listener is told whether to add (true) or remove (false) the favorite.
 */
final class ListFavoriteClickListener implements OnClickListener {
	
	final NexListView listView;
	private final int position;
	private final ContentInfo info;
	private final ImageView icon;

	ListFavoriteClickListener(NexListView listView, int position, ContentInfo info, ImageView icon) 
	{
		this.listView = listView;
		this.position = position;
		this.info = info;
		this.icon = icon;
	}

	@Override
	public void onClick(View v) 
	{
		VenusLog.debug("NexListView", "heartIcon : index : " + position);

		if (listView.listener != null) {
			MainActivity activity = (MainActivity)listView.context;
			// The status is read before the listener is told, so the icon is set to the opposite
			// of that prior status.
			boolean statusOn = activity.isFileManagerPath(info.getUrl());
			listView.listener.notifyItemFavorite(position, !statusOn);				
			if (statusOn)
			{
				icon.setImageResource(R.drawable.favorit_off);
			}else {
				icon.setImageResource(R.drawable.favorit_on);
			}
		}
	}
}
