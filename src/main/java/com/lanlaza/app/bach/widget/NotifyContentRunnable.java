/*
 * A Runnable, posted by ThumbnailLoaderThread, that passes the content at one index to the list's
 * scanner to load.
 */
package com.lanlaza.app.bach.widget;

final class NotifyContentRunnable implements Runnable {
	
	final ThumbnailLoaderThread loader;
	private final int position;

	NotifyContentRunnable(ThumbnailLoaderThread loader, int position) {
		this.loader = loader;
		this.position = position;
	}

	@Override
	public void run() {
		loader.listView.scanner.load((loader.listView.contents.get(position)));
	}
}
