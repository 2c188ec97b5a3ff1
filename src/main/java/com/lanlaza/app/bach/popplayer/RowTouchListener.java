/*
 * On the first touch-down after a bookmark was highlighted, clears the bookmark text background in
 * every child row of the list and resets the adapter's highlighted flag.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanlaza.app.bach.R;

final class RowTouchListener implements View.OnTouchListener {

	final BookmarkAdapter adapter;
	private final ViewGroup parent;

	RowTouchListener(BookmarkAdapter owner, ViewGroup parent) { // 색 지워야 함..
		this.adapter = owner;
		this.parent = parent;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		Log.d("NexBookmarkListAdapter", "action : " + event.getAction());
		if(event.getAction() == MotionEvent.ACTION_DOWN && adapter.highlighted == true) {
			for(int i = 0; i < parent.getChildCount(); i++) {
				parent.getChildAt(i).findViewById(R.id.bookmark_text).setBackgroundColor(Color.TRANSPARENT);
			}

			adapter.highlighted = false;
			// Returning false leaves the event to the normal click handling, so the same touch can
			// still select a bookmark.
			return false;
		}
		return false;
	}
}
