/*
 * Gives the fragment's back button press feedback by turning it light grey on touch-down and back
 * to white on release or cancel.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class BackButtonTouchListener implements View.OnTouchListener {

    BackButtonTouchListener(@SuppressWarnings("hiding") StreamingFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            host.backButton.setBackgroundColor(0xffe5e5e5);
        } else if ((event.getAction() == MotionEvent.ACTION_UP) ||
                   (event.getAction() == MotionEvent.ACTION_CANCEL)) {
            host.backButton.setBackgroundColor(0xffffffff);
        }
        // Returning false leaves the event unconsumed, so the button's click listener still
        // receives the tap.
        return false;
    }

    @SuppressWarnings("hiding") final StreamingFragment host;

}
