/*
 * Gives an ImageButton press feedback without consuming the touch. The background changes on
 * touch-down and is set to -1 when the touch ends or is cancelled.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class ButtonHighlightTouchListener2 implements View.OnTouchListener
{
    final SearchFragment host;
    private final ImageButton button;

    ButtonHighlightTouchListener2(SearchFragment host, ImageButton button)
    {
        this.host = host;
        this.button = button;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == 0) {
            this.button.setBackgroundColor(-1710619);
        }
        // Actions other than ACTION_UP (1) or ACTION_CANCEL (3), such as moves, return here and
        // keep the pressed colour.
        while ((event.getAction() != 1) && (event.getAction() != 3)) {
            return false;
        }
        this.button.setBackgroundColor(-1);
        return false;
    }
}
