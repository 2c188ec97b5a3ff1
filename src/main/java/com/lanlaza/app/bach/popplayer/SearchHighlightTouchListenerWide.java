/*
 * Gives the back button the same pressed feedback with a wider 20-pixel slop. It turns grey on
 * touch down and clears on up, on cancel, or on a move beyond the slop.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class SearchHighlightTouchListenerWide implements View.OnTouchListener {
    final SearchActivity activity;
    int downX, downY;

    SearchHighlightTouchListenerWide(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = (int)event.getRawX();
            downY = (int)event.getRawY();
            activity.backButton.setBackgroundColor(0xFF626262);
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            activity.backButton.setBackgroundColor(0);
            // On release the background is cleared and a layout pass requested; a move beyond the
            // slop only clears the color.
            activity.backButton.requestLayout();
            break;

        case MotionEvent.ACTION_MOVE:
            final int curX = (int)event.getRawX();
            final int curY = (int)event.getRawY();
            final int touchSlop = 20;
            // For example, down at x 100 and a move to x 118 keeps the highlight, while x 121 is
            // 21 pixels away and clears it.
            if (Math.abs(downX - curX) > touchSlop || Math.abs(downY - curY) > touchSlop) {
                activity.backButton.setBackgroundColor(0);
            }
            break;
        }
        return false;
    }
}
