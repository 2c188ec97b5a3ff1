/*
 * Resets the unlock button image when a touch is released, leaving it alone for every other
 * action. False is returned, so the button's click handling still runs.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class LockTouchListener implements View.OnTouchListener {
    final PlayerActivity activity;

    LockTouchListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN
                && event.getAction() == MotionEvent.ACTION_UP) {
            activity.unlockButton.setImageResource(R.drawable.lock_off);
        }
        return false;
    }
}
