/*
 * Item callbacks for the local file list. A selection starts playback on a fresh
 * PlayContentThread2, and a favorite toggle adds the item or processes it through the activity. A
 * removal either opens popup 4 for the item or moves the list highlight. Tasks handed to runOnUi
 * are parked in the fragment's pendingRunnable rather than run.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.widget.NexActivity;
import com.lanlaza.app.bach.widget.LandingCallback;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;

final class ItemEventListener implements LandingCallback {
	final LocalFileFragment fragment;

	ItemEventListener(final LocalFileFragment owner) {
		fragment = owner;
	}

	@Override
	public final void notifyItemSelected(int position) {
		// Selections are acted on only while no upload or delete action is active.
		if (fragment.actionMode == ContentAction.NONE) {
			fragment.mainActivity.resetPages();
			// A still-running earlier thread is interrupted before the new one starts, so the
			// older one stops at its next interrupt check.
			if (fragment.workerThread != null && fragment.workerThread.isAlive()) {
				fragment.workerThread.interrupt();
				fragment.workerThread = null;
			}
			fragment.workerThread = new PlayContentThread2(this, position);
			fragment.workerThread.start();
		}
	}

	@Override
	public final void notifyItemFavorite(int position, boolean favorite) {
		if (favorite)
			fragment.mainActivity.addFavorite(StorageType.LOCAL, (ContentInfo) fragment.contentItems.get(position));
		else
			fragment.mainActivity.processFavorite(StorageType.LOCAL, (ContentInfo) fragment.contentItems.get(position));
	}

	@Override
	public final void runOnUi(final Runnable task) {
		fragment.pendingRunnable = task;
	}

	@Override
	public final void notifyItemRemoved(int position) {
		// When not matched and the scroll view isn't horizontal, the item becomes
		// MainActivity.currentContent, the empty view shows and popup 4 opens. Otherwise only the
		// row text colors change.
		if (!fragment.isUpdateMatched && !fragment.mainScrollView.isHorizontal()) {
			fragment.isReloading = true;
			fragment.emptyView.setVisibility(View.VISIBLE);
			MainActivity.currentContent = (ContentInfo) fragment.contentItems.get(position);
			((NexActivity) fragment.getActivity()).showPopup(4);
			fragment.selectedIndex = position;
			return;
		}

		if (fragment.fileListView != null) {
			fragment.fileListView.resetTextColor(position);
			fragment.fileListView.highlightTextColor(fragment.selectedIndex);
		}
	}
}
