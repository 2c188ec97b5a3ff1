/*
 * Callback through which a bookmark list reports that a bookmark was selected or deleted.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.nplayer.Bookmark;

interface BookmarkCallback
{
	boolean onBookmarkSelect(Bookmark bookmark);
	void onBookmarkDelete(Bookmark bookmark);
}
