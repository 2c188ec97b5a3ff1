/*
 * A Runnable that, when run, posts a ListViewInitRunnable carrying the list view, context and view
 * onto the handler of the initializer's adView, so the actual setup happens on a later turn of
 * that handler's queue.
 */
package com.lanlaza.app.bach.widget;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

final class ListViewInitPostRunnable implements Runnable {

	final AdClickListener initializer;
	private final ListView listView;
	private final Context context;
	private final View view;

	ListViewInitPostRunnable(AdClickListener initializer, ListView listView, Context context, View view) {
		this.initializer = initializer;
		this.listView = listView;
		this.context = context;
		this.view = view;
	}

	// hand the work over to the owner's handler
	@Override
	public void run() {
		initializer.adView.handler.post(new ListViewInitRunnable(this, listView, context, view));
	}
}
