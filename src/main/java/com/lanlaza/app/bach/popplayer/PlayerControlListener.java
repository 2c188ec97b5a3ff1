/*
 * Reacts to scroll-state changes from a CloudFragment's list or grid: state 1 flushes a deferred
 * task, state 2 loads thumbnails, and other states are ignored.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.widget.ScrollStateListener;

final class PlayerControlListener implements ScrollStateListener {
	final CloudFragment owner;

	PlayerControlListener(CloudFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onScrollState(int scrollState) {
		switch (scrollState) {
		case 1:
			// run the task deferred while scrolling
			if (owner.pendingTask != null) {
				owner.pendingTask.run();
				// The task is cleared after it runs, so it fires only once.
				owner.pendingTask = null;
			}
			break;
		case 2:
			// The list view takes priority; the grid is used only when no list view exists.
			if (owner.cloudListView != null) owner.cloudListView.displayThumbnails();
			else if (owner.cloudGridView != null) owner.cloudGridView.displayThumbnails();
			break;
		default:
			break;
		}		
	}
}
