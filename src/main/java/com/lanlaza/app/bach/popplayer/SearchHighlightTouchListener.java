/*
 * Gives the search button pressed feedback. The background turns grey on touch down and clears on
 * up, on cancel, or when the finger moves more than 12 pixels from where it went down.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class SearchHighlightTouchListener implements View.OnTouchListener {
    final SearchActivity activity;
    /**
     * Raw screen coordinates of the last touch down, the reference point for the move check.
     */
    int downX, downY;

    SearchHighlightTouchListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = (int)event.getRawX();
            downY = (int)event.getRawY();
            activity.searchButton.setBackgroundColor(0xFF626262);
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            activity.searchButton.setBackgroundColor(0);
            break;

        case MotionEvent.ACTION_MOVE:
            int curX = (int)event.getRawX();
            int curY = (int)event.getRawY();
            final int touchSlop = 12;
            // Each axis is checked on its own. For example, down at (100, 100) and a move to (110,
            // 113) clears the highlight, since 13 exceeds 12.
            if (Math.abs(downX - curX) > touchSlop || Math.abs(downY - curY) > touchSlop) {
                activity.searchButton.setBackgroundColor(0);
            }
            break;
        }
        return false;
    }
}
