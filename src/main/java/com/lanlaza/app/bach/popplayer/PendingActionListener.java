/*
 * Scroll-state listener for the local fragment. On state 1 it runs and clears the single task
 * parked in pendingRunnable by FolderListener or ItemEventListener. On state 2 it tells the view
 * that matches the current local view mode to display thumbnails.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.widget.ScrollStateListener;

final class PendingActionListener implements ScrollStateListener {
	final LocalFileFragment fragment;

	PendingActionListener(final LocalFileFragment owner) {
		fragment = owner;
	}

	@Override
	public final void onScrollState(int state) {
		switch (state) {
		case 1:
			if (fragment.pendingRunnable != null) {
				fragment.pendingRunnable.run();
				// The task is cleared after running so the next state 1 does not run it again.
				fragment.pendingRunnable = null;
			}
			break;
		case 2:
			// Mode to view: modes 0 and 5 use the file grid, 2 and 4 the file list, 1 the folder
			// grid and 3 the folder list. If that view is null, nothing is drawn.
			if (fragment.viewSettings.getLocalViewMode() == 0 && fragment.fileGridView != null) {
				fragment.fileGridView.displayThumbnails();
				break;
			}

			if (fragment.viewSettings.getLocalViewMode() == 1 && fragment.folderGridView != null) {
				fragment.folderGridView.displayThumbnails();
				break;
			}

			if (fragment.viewSettings.getLocalViewMode() == 2 && fragment.fileListView != null) {
				fragment.fileListView.displayThumbnails();
				break;
			}

			if (fragment.viewSettings.getLocalViewMode() == 3 && fragment.folderListView != null) {
				fragment.folderListView.displayThumbnails();
				break;
			}

			if (fragment.viewSettings.getLocalViewMode() == 4 && fragment.fileListView != null) {
				fragment.fileListView.displayThumbnails();
				break;
			}

			if (fragment.viewSettings.getLocalViewMode() == 5 && fragment.fileGridView != null)
				fragment.fileGridView.displayThumbnails();
		}
	}
}
