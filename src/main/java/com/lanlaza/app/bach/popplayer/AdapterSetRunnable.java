/*
 * Attaches a BookmarkAdapter built off the UI thread to the activity's bookmark list view;
 * NativePlayThread posts it through the activity handler.
 */
package com.lanlaza.app.bach.popplayer;

final class AdapterSetRunnable implements Runnable {
	private final BookmarkAdapter adapter;

	final NativePlayThread thread;

	AdapterSetRunnable(NativePlayThread thread, BookmarkAdapter adapter) {
		this.thread = thread;
		this.adapter = adapter;
	}

	@Override
	public void run() {
		thread.activity.bookmarkListView.setAdapter(adapter);
	}
}
