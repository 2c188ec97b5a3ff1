/*
 * Tints a touched view while it is pressed and clears the tint on release.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class TouchHighlightListener2 implements View.OnTouchListener {
    final MainActivity activity;

    TouchHighlightListener2(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN, which applies the fixed ARGB color.
        if (event.getAction() == 0) {
            v.setBackgroundColor(-10329502);
            return false;
        } else if (event.getAction() != 1) {
            return false;
        } else {
            // Color 0 is fully transparent. Every branch returns false, so the event is not
            // consumed and the view's click handling still runs.
            v.setBackgroundColor(0);
            return false;
        }
    }
};
