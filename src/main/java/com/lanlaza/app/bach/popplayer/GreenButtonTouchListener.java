/*
 * Drives the pressed look of the green dot image button. Pressing shows the lit image and notes
 * the touch point. Lifting, cancelling or moving more than 5 pixels away on either axis restores
 * the unlit image. Returning false lets the view carry on with its normal click handling.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class GreenButtonTouchListener implements View.OnTouchListener {
    final PlayerSettingsFragment owner;
    /**
     * Raw screen coordinates captured on ACTION_DOWN; 0 before the first press.
     */
    int startX = 0;
    int startY = 0;

    GreenButtonTouchListener(PlayerSettingsFragment owner) {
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
            ((ImageButton)v).setImageResource(R.drawable.dot_green_on);
         break;
        case MotionEvent.ACTION_MOVE:
        // Cancel shares the move branch; a cancelled touch always ends in the off image.
        case MotionEvent.ACTION_CANCEL:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_MOVE");
            int currentX = (int) event.getRawX();
            int currentY = (int) event.getRawY();
            // Both axes must stay within 5 pixels to keep the lit image. From (40, 80), a move to
            // (45, 80) stays lit and (46, 80) goes dark.
            if(event.getAction() != MotionEvent.ACTION_CANCEL
                    && (Math.abs(startX - currentX) <= 5) && (Math.abs(startY - currentY) <= 5)) {
            } else {
                ((ImageButton)v).setImageResource(R.drawable.green_off);
            }
            break;
        case MotionEvent.ACTION_UP:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_UP");
            ((ImageButton)v).setImageResource(R.drawable.green_off);
            break;
        default: break;
        }

        return false;
    }
}
