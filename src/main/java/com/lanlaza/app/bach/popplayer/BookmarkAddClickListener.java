/*
 * Adds a bookmark at the seek bar's current position when clicked, then reloads the list from
 * ContentCenter and pushes it to the seek bar and, if open, the dialog's list. A seek bar max of 1
 * disables it. So does a position outside the selection once A-B repeat has both ends set.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.SubtitleSet;
import com.lanlaza.app.bach.nplayer.Bookmark;
import com.lanlaza.cache.ContentCenter;

final class BookmarkAddClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    BookmarkAddClickListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Add Bookmark
        if (activity.seekBar.getMax() != 1) {
            // Outside the A-B range no bookmark is added
            if (activity.abRepeatMode == SubtitleSet.B_SET
                    && (activity.seekBar.getSelectionStart() > activity.seekBarPoint
                            || activity.seekBar.getSelectionEnd() < activity.seekBarPoint)) {
                return;
            }
            // Positions are compared as formatTime text, so two positions that format to the same
            // string count as a duplicate and nothing is added.
            for (int i = 0; i < activity.bookmarks.size(); i++) {
                if (BasePlayer.formatTime((long) ((Bookmark) activity.bookmarks.get(i)).getPosition())
                        .equals(BasePlayer.formatTime(activity.seekBarPoint))) {
                    return;
                }
            }
            // The bookmark list is reloaded only when this call returns true; on false the shown
            // bookmarks stay as they were.
            boolean suc = ContentCenter.getInstance(activity.getApplicationContext()).isFlagged(activity.currentContent.getUrl(),
                    activity.seekBarPoint);
            if (suc) {
                activity.bookmarks = ContentCenter.getInstance(activity.getApplicationContext())
                        .getContentList(activity.currentContent.getUrl());
                activity.seekBar.setBookmarks(activity.bookmarks);
                // A fresh adapter is built for the new list and given the activity's callback.
                // When the dialog is closed, only the seek bar markers change.
                if (activity.bookmarkDialogShowing) {
                    BookmarkAdapter adapter = new BookmarkAdapter(activity, activity.bookmarks);
                    activity.bookmarkListView.setAdapter(adapter);
                    adapter.setListener(activity.bookmarkCallback);
                }
            }
        }
    }
}
