/*
 * Swaps the bookmark-list button image to its pressed version on touch down, and back on up or
 * cancel.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class BookmarkListTouchListener implements View.OnTouchListener {
    final PlayerActivity activity;

    BookmarkListTouchListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.bookmarkListButton.setImageResource(R.drawable.bookmark_list_on);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.bookmarkListButton.setImageResource(R.drawable.bookmark_list);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // after the image change.
        return false;
    }
}
