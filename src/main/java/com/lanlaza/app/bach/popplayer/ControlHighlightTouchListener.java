/*
 * Press highlight for the host's viewChangeButton, whichever view the listener is attached to. The
 * background changes on touch-down and returns to -1 on touch-up or cancel.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class ControlHighlightTouchListener implements View.OnTouchListener
{
    final SearchFragment host;

    ControlHighlightTouchListener(SearchFragment host)
    {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == 0) {
            this.host.viewChangeButton.setBackgroundColor(-1710619);
        }
        // Moves and other actions return early with the colour unchanged. Returning false leaves
        // the event unconsumed.
        while ((event.getAction() != 1) && (event.getAction() != 3)) {
            return false;
        }
        this.host.viewChangeButton.setBackgroundColor(-1);
        return false;
    }
}
