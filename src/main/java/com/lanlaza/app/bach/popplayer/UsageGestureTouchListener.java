/*
 * Feeds every touch event to the activity's gestureDetector and returns true. The event is
 * consumed, so the view does no handling of its own.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class UsageGestureTouchListener implements View.OnTouchListener {

    final UsageActivity activity;

    UsageGestureTouchListener(final UsageActivity activity) {
        this.activity = activity;
    }



    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.activity.gestureDetector.onTouchEvent(event);
        return true;
    }
}
