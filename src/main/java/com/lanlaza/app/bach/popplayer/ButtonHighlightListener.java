/*
 * Tints the button passed at construction light grey on ACTION_DOWN and back to white on ACTION_UP
 * or ACTION_CANCEL. The view it is attached to is not used, so the colour goes to that stored
 * button.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class ButtonHighlightListener implements View.OnTouchListener {

    final CloudFragment owner;
    private final ImageButton button;

    ButtonHighlightListener(final CloudFragment owner, final ImageButton button) {
        this.owner = owner;
        this.button = button;
    }



    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.button.setBackgroundColor(0xffe5e5e5);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.button.setBackgroundColor(Color.WHITE);
        }
        // Not consuming the event lets the view still receive its click.
        return false;
    }
}
