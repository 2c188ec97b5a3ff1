/*
 * Gives the add-URL button press feedback, grey while pressed and white on release or cancel,
 * without consuming the touch.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class ButtonTouchListener implements View.OnTouchListener {

    ButtonTouchListener(@SuppressWarnings("hiding") StreamingFragment host, ImageButton addUrlButton) {
        this.host = host;
        this.addUrlButton = addUrlButton;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.addUrlButton.setBackgroundColor(0xffe5e5e5);
        } else if ((event.getAction() == MotionEvent.ACTION_UP) ||
                   (event.getAction() == MotionEvent.ACTION_CANCEL)) {
            this.addUrlButton.setBackgroundColor(0xffffffff);
        }
        // False keeps the touch unconsumed, so AddUrlClickListener still gets the click.
        return false;
    }

    @SuppressWarnings("hiding") final StreamingFragment host;
    /**
     * The button whose background is recoloured, passed in by StreamingFragment when it wires this
     * listener.
     */
    private final ImageButton addUrlButton;

}
