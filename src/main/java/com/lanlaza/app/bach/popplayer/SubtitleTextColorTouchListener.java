/*
 * Press feedback for the host's cancelButton text: touch-down sets -8355712, and touch-up or
 * cancel sets -16777216.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class SubtitleTextColorTouchListener implements View.OnTouchListener
{
    final SearchFragment host;

    SubtitleTextColorTouchListener(SearchFragment host)
    {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == 0) {
            this.host.cancelButton.setTextColor(-8355712);
        }
        // Other actions return early. false keeps the event unconsumed, so the button still
        // receives clicks.
        while ((event.getAction() != 1) && (event.getAction() != 3)) {
            return false;
        }
        this.host.cancelButton.setTextColor(-16777216);
        return false;
    }
}
