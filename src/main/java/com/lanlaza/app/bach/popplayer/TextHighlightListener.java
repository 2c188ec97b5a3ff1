/*
 * Greys okayButton's text while a touch is down and turns it black again on ACTION_UP or
 * ACTION_CANCEL.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class TextHighlightListener implements View.OnTouchListener {

    final StreamingFragment panel;

    TextHighlightListener(final StreamingFragment panel) {
        this.panel = panel;
    }



    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.panel.okayButton.setTextColor(0xff808080);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.panel.okayButton.setTextColor(0xff000000);
        }
        // Not consuming the event keeps the button's click handling working.
        return false;
    }
}
