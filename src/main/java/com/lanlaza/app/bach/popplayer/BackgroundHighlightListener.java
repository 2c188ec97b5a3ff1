/*
 * Gives the fragment's viewChangeButton a pressed look: light grey while a touch is down, and
 * white again once the touch lifts or is cancelled.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

final class BackgroundHighlightListener implements View.OnTouchListener {

    final StreamingFragment panel;

    BackgroundHighlightListener(final StreamingFragment panel) {
        this.panel = panel;
    }



    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.panel.viewChangeButton.setBackgroundColor(0xffe5e5e5);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.panel.viewChangeButton.setBackgroundColor(Color.WHITE);
        }
        // Returning false leaves the event unconsumed, so the button's own click handling still
        // runs.
        return false;
    }
}
