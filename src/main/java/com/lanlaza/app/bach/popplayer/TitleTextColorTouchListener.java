/*
 * Press feedback for the host's okayButton text: touch-down sets -8355712, and touch-up or cancel
 * sets -16777216.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class TitleTextColorTouchListener implements View.OnTouchListener
{
    final SearchFragment host;

    TitleTextColorTouchListener(SearchFragment host)
    {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == 0) {
            this.host.okayButton.setTextColor(-8355712);
        }
        // Other actions return early. Returning false leaves the button's own click handling
        // intact.
        while ((event.getAction() != 1) && (event.getAction() != 3)) {
            return false;
        }
        this.host.okayButton.setTextColor(-16777216);
        return false;
    }
}
