/*
 * Gives the view change button press feedback: a fixed pressed color on ACTION_DOWN, and opaque
 * white (-1) again on ACTION_UP or ACTION_CANCEL.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class ViewChangeTouchListener implements View.OnTouchListener
{
    final LocalFileFragment fragment;
    
    ViewChangeTouchListener(final LocalFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            fragment.viewChangeButton.setBackgroundColor(-1710619);
        }
        else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            fragment.viewChangeButton.setBackgroundColor(-1);
        }
        // Returning false leaves the event unconsumed, so the button's click listener still fires.
        return false;
    }
}
