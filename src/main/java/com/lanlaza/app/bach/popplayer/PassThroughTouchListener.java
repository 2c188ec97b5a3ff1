/*
 * Observes touches without acting on them: the action is read but not used, and false is returned,
 * so the touched view handles every event itself.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class PassThroughTouchListener implements View.OnTouchListener {
    final PlayerActivity activity;

    PassThroughTouchListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            event.getAction();
        }
        return false;
    }
}
