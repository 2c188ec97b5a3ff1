/*
 * Hands the row's bookmark to the adapter's callback through onBookmarkDelete when the delete
 * button is clicked, and does nothing when no callback is set.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.nplayer.Bookmark;

final class BookmarkDeleteListener implements View.OnClickListener {

	final BookmarkAdapter adapter;
	private final Bookmark bookmark;

	BookmarkDeleteListener(BookmarkAdapter owner, Bookmark bookmark) {
		this.adapter = owner;
		this.bookmark = bookmark;
	}

	@Override
	public final void onClick(View view) {
		if( adapter.listener != null ) {
			adapter.listener.onBookmarkDelete(bookmark);
		}
	}
}
