/*
 * Swallows every touch on the view it is attached to. Returning true means no touch or click
 * reaches the view's own handling.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener3 implements View.OnTouchListener {

    final StreamingFragment panel;

    ConsumeTouchListener3(final StreamingFragment panel) {
        this.panel = panel;
    }



    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        return true;
    }
}
