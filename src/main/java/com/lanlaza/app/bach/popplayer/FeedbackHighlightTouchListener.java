/*
 * Touch feedback for views in SendUsFeedbackActivity. It recolours the touched view itself, where
 * the SearchFragment listeners recolour a fixed button, and it never consumes the event.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class FeedbackHighlightTouchListener implements View.OnTouchListener
{
    final SendUsFeedbackActivity activity;

    FeedbackHighlightTouchListener(SendUsFeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == 0) {
            // Highlights the touched view itself on ACTION_DOWN. ACTION_UP (1) or ACTION_CANCEL
            // (3) restores white.
            view.setBackgroundColor(-1710619);
        }
        // Events other than up or cancel return early and leave the highlight in place.
        while (event.getAction() != 1 && event.getAction() != 3) {
            return false;
        }
        view.setBackgroundColor(-1);
        return false;
    }
}
