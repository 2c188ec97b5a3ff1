/*
 * Handles a click on a bookmark's time text. It always marks the adapter as highlighted, asks the
 * callback to select the bookmark, and grays the text only when the callback returns true.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lanlaza.app.bach.nplayer.Bookmark;

final class BookmarkClickListener implements View.OnClickListener {

	final BookmarkAdapter adapter;
	private final Bookmark bookmark;
	private final TextView textView;

	BookmarkClickListener(BookmarkAdapter owner, Bookmark bookmark, TextView textView) {
		this.adapter = owner;
		this.bookmark = bookmark;
		this.textView = textView;
	}

	@Override
	public final void onClick(View view) {
		adapter.highlighted = true;
		if( adapter.listener != null ) {
			if(adapter.listener.onBookmarkSelect(bookmark)) {
				textView.setBackgroundColor(Color.GRAY);
			}
		}
	}
}
