/*
 * Worker started by ItemEventListener to open the player for a selected item. It waits until
 * autoplay is allowed, hides progress and refuses a file the activity reports with code 2. It then
 * builds the list of non-folder items and starts PlayerActivity with the chosen one. That list is
 * also kept as resumeContents and as BasePlayer.contentList.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.os.Parcelable;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

import java.util.ArrayList;

final class PlayContentThread2 extends Thread {
	final ItemEventListener owner;

	private final int position;

	PlayContentThread2(final ItemEventListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void run() {
		// Polls every 50 ms. An interrupt ends the thread without starting playback.
		while (!BasePlayer.isAutoPlay()) {
			// A show-progress task is posted on every 50 ms pass, not just once.
			owner.fragment.handler.post(new ShowProgressTaskRunnable(this));
			try {
				sleep(50);
			} catch (Exception exception) {
				return;
			}
		}

		owner.fragment.handler.post(new HideProgressTaskRunnable(this));
		if (owner.fragment.mainActivity.checkFileManagerExists(((ContentInfo) owner.fragment.contentItems.get(position)).getUrl()) == 2) {
			owner.fragment.mainActivity.showMessage(owner.fragment.getString(R.string.cannot_play));
			return;
		}

		// Autoplay is cleared so other selection threads keep waiting. An interrupt after this
		// point sets it back.
		BasePlayer.setAutoPlay(false);
		ArrayList thumbnails = new ArrayList();
		// index moves down by one for each folder before position, so it points into the filtered
		// list. For example, with folder, folder, song and position 2, index becomes 0.
		int index = position;
		if (owner.fragment.contentItems == null)
			return;
		for (int i = 0; i < owner.fragment.contentItems.size(); ++i)
			if (!((ContentInfo) owner.fragment.contentItems.get(i)).isFolder())
				thumbnails.add((ContentInfo) owner.fragment.contentItems.get(i));
			else if (i < position)
				--index;
		owner.fragment.resumeContents = thumbnails;
		if (isInterrupted()) {
			BasePlayer.setAutoPlay(true);
			return;
		}

		VenusLog.debug("LocalFragment", (new StringBuilder("thumbnails.size() : ")).append(thumbnails.size()).toString());
		Intent intent = new Intent(owner.fragment.getActivity(), PlayerActivity.class);
		intent.putExtra("content", (Parcelable) thumbnails.get(index));
		BasePlayer.contentList = thumbnails;
		owner.fragment.startActivity(intent);
	}
}
