/*
 * Worker owned by a ContentItemListener that opens the player for a selected item once BasePlayer
 * autoplay is allowed. While waiting it posts a show-progress task every 50 ms and stops on
 * interrupt. It then hides progress and refuses an item the activity rates 2. Next it gathers the
 * non-folder items as the playback list, records the selection and starts PlayerActivity.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.os.Parcelable;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

import java.util.ArrayList;

final class PlaySelectedThread extends Thread {
	final ContentItemListener owner;

	private final int position;

	PlaySelectedThread(final ContentItemListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void run() {
		VenusLog.debug("LocalFragment", (new StringBuilder("mPlayerRunThread : mSelectionMode : ")).append(owner.fragment.actionMode)
				.toString());
		while (!BasePlayer.isAutoPlay()) {
			// The interrupt flag is checked before each pass, so an interrupt raised outside sleep
			// also ends the wait.
			if (isInterrupted())
				return;
			owner.fragment.handler.post(new ShowProgressRunnable(this));
			try {
				sleep(50);
			} catch (Exception exception) {
				return;
			}
		}

		owner.fragment.handler.post(new HideProgressRunnable(this));
		VenusLog.debug("LocalFragment", "before the if statement...");
		if (owner.fragment.mainActivity.checkFileManagerExists(((ContentInfo) owner.fragment.contentItems.get(position)).getUrl()) == 2) {
			VenusLog.debug("LocalFragment", "in the if statement...");
			owner.fragment.mainActivity.showMessage(owner.fragment.getString(R.string.cannot_play));
			return;
		}

		VenusLog.debug("LocalFragment", "Out of the if statement...");
		// Clearing autoplay makes any other waiting thread keep polling. If this thread is
		// interrupted while filtering, the flag is restored so other threads can proceed.
		BasePlayer.setAutoPlay(false);
		ArrayList thumbnails = new ArrayList();
		if (owner.fragment.contentItems == null)
			return;
		for (int i = 0; i < owner.fragment.contentItems.size(); ++i)
			if (!((ContentInfo) owner.fragment.contentItems.get(i)).isFolder())
				thumbnails.add((ContentInfo) owner.fragment.contentItems.get(i));
		// resumeContents is replaced even when the thread then stops because of an interrupt.
		owner.fragment.resumeContents = thumbnails;
		if (isInterrupted()) {
			BasePlayer.setAutoPlay(true);
			return;
		}

		// selectedIndex is stored only on the path that actually launches playback.
		owner.fragment.selectedIndex = position;
		VenusLog.debug("LocalFragment", (new StringBuilder("thumbnails.size() : ")).append(thumbnails.size()).toString());
		Intent intent = new Intent(owner.fragment.getActivity(), PlayerActivity.class);
		intent.putExtra("content", (Parcelable) thumbnails.get(position));
		BasePlayer.contentList = thumbnails;
		owner.fragment.startActivity(intent);
	}
}
