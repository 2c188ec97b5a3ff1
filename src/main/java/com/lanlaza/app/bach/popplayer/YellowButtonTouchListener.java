/*
 * Handles press feedback for the yellow dot image button. A press saves the touch point and lights
 * the image. Lifting, cancelling or drifting beyond 5 pixels on either axis restores the unlit
 * image. Returning false leaves the event for the view's click handling.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class YellowButtonTouchListener implements View.OnTouchListener {
    final PlayerSettingsFragment owner;
    /**
     * Raw screen coordinates from the last ACTION_DOWN; 0 until the first press.
     */
    int startX = 0;
    int startY = 0;

    YellowButtonTouchListener(PlayerSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Each branch casts v, so the view must be an ImageButton.
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_DOWN");
            startX = (int)event.getRawX();
            startY = (int)event.getRawY();
            ((ImageButton)v).setImageResource(R.drawable.dot_yellow_on);
         break;
        case MotionEvent.ACTION_MOVE:
        // Cancel shares this branch and always turns the image off.
        case MotionEvent.ACTION_CANCEL:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_MOVE");
            int currentX = (int) event.getRawX();
            int currentY = (int) event.getRawY();
            // Only a move can keep the lit image. From (70, 20), a move to (75, 25) stays lit and
            // (76, 20) goes dark.
            if(event.getAction() == MotionEvent.ACTION_MOVE && (Math.abs(startX - currentX) <= 5) && (Math.abs(startY - currentY) <= 5)) {
            } else {
                ((ImageButton)v).setImageResource(R.drawable.yellow_off);
            }
            break;
        case MotionEvent.ACTION_UP:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_UP");
            ((ImageButton)v).setImageResource(R.drawable.yellow_off);
            break;
        default: break;
        }
        return false;
    }
}
