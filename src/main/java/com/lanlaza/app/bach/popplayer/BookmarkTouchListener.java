/*
 * Swaps the bookmark button image to its pressed version on touch down, and back to the off image
 * on up or cancel.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class BookmarkTouchListener implements View.OnTouchListener {
    final PlayerActivity activity;

    BookmarkTouchListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.bookmarkButton.setImageResource(R.drawable.bookmark_on);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.bookmarkButton.setImageResource(R.drawable.bookmark_off);
        }
        // Returning false leaves the event unconsumed, so the button's click listener still fires.
        return false;
    }
}
