/*
 * Gives press feedback on the blue dot image button. A down event records where the finger landed
 * and shows the lit image. Lifting, cancelling or drifting more than 5 pixels on either axis
 * brings back the unlit image. Returning false leaves the event unconsumed, so the view's own
 * click handling still runs.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class BlueButtonTouchListener implements View.OnTouchListener {
    final PlayerSettingsFragment owner;
    /**
     * Raw screen coordinates from the last ACTION_DOWN; they stay 0 until the first press.
     */
    int startX = 0;
    int startY = 0;

    BlueButtonTouchListener(PlayerSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Every branch casts v, so this listener must be attached to an ImageButton.
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_DOWN");
            startX = (int)event.getRawX();
            startY = (int)event.getRawY();
            ((ImageButton)v).setImageResource(R.drawable.dot_blue_on);
         break;
        case MotionEvent.ACTION_MOVE:
        // Cancel shares this branch; an aborted touch always switches the image to off.
        case MotionEvent.ACTION_CANCEL:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_MOVE");
            int currentX = (int) event.getRawX();
            int currentY = (int) event.getRawY();
            // A move of at most 5 pixels on both axes keeps the lit image. From (100, 200), a move
            // to (104, 203) stays on, while (106, 200) turns it off.
            if(event.getAction() != MotionEvent.ACTION_CANCEL && (Math.abs(startX - currentX) <= 5) && (Math.abs(startY - currentY) <= 5)) {
            } else {
                ((ImageButton)v).setImageResource(R.drawable.blue_off);
            }
            break;
        case MotionEvent.ACTION_UP:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_UP");
            ((ImageButton)v).setImageResource(R.drawable.blue_off);
            break;
        default: break;
        }
        return false;
    }
}
