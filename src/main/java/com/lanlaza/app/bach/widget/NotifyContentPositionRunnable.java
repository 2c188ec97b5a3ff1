/*
 * A Runnable that passes the content at one index of the list's contents to the scanner's load
 * method.
 */
package com.lanlaza.app.bach.widget;

final class NotifyContentPositionRunnable implements Runnable {
	
	final NexListView listView;
	private final int position;

	NotifyContentPositionRunnable(NexListView listView, int position) {
		this.listView = listView;
		this.position = position;
	}

	@Override
	public void run() { 
		listView.scanner.load((listView.contents.get(position)));
	}
}
