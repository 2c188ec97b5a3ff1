/*
 * Touch listener that consumes every touch while the activity's scrollable flag is false and
 * passes touches on otherwise.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlockListener implements View.OnTouchListener {
    final MainActivity activity;

    TouchBlockListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true marks the event as handled, so the view does not process it further.
        if (!activity.scrollable) {
            return true;
        }
        return false;
    }
}
