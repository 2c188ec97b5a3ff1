package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.os.Parcelable;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.filemanager.ContentInfo;

/**
 * Waits until auto-play is allowed, then opens PlayerActivity for items[index]. Everything runs on
 * this worker thread.
 */
final class PlayThread extends Thread {
	final FileItemListener owner;
	
	PlayThread(FileItemListener owner, int idx) {
		this.owner = owner;
		index = idx;
	}

	private final int index;

	@Override
	public final void run() {
		
		// Polls every 50 ms, posting a show task each time, until BasePlayer.isAutoPlay() is true.
		// An interrupt during sleep is logged and ends the thread without starting playback.
		while(!BasePlayer.isAutoPlay()) {
			owner.fragment.handler.post(new ShowContainerTask(this));
			try {
				sleep(50);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
		
		owner.fragment.handler.post(new HideContainerTask(this));
		
		if (owner.fragment.activity
				.checkFileManagerExists(((ContentInfo) owner.fragment.items
						.get(index)).getUrl()) == 2) {
			owner.fragment.activity.showMessage(owner.fragment
					.getString(R.string.cannot_play));
		} else if (((ContentInfo) owner.fragment.items.get(index))
				.getMediaType() != 34
				&& ((ContentInfo) owner.fragment.items.get(index))
						.getMediaType() != 35
				|| owner.fragment.activity.isDropboxLinked()) {
			// Auto-play is switched off while starting and restored if the thread was interrupted
			// before the launch or the position has not changed.
			BasePlayer.setAutoPlay(false);
			if (PlaybackPosition.getInstance().isPositionChanged()) {
				owner.fragment.playList = owner.fragment.items;
				if (isInterrupted()) {
					BasePlayer.setAutoPlay(true);
					return;
				}

				owner.fragment.selectedIndex = index;
				Intent intent = new Intent(owner.fragment.getActivity(),
						PlayerActivity.class);
				intent.putExtra("content", (Parcelable) owner.fragment.items
						.get(index));
				// The player receives the whole list, not just the chosen item.
				BasePlayer.contentList = owner.fragment.items;
				owner.fragment.startActivity(intent);
			} else {
				BasePlayer.setAutoPlay(true);
			}
		} else {
			owner.fragment.activity
					.showMessage(owner.fragment
							.getString(R.string.please_sign_in_dropbox));
		}
	}
}
