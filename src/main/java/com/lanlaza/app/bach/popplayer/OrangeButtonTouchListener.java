/*
 * Handles press feedback for the orange dot image button. Pressing shows the lit image and saves
 * the touch point. Release, cancel or a drift beyond 5 pixels on either axis shows the unlit image
 * again. False is returned so the tap still reaches the click handler.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class OrangeButtonTouchListener implements View.OnTouchListener {
    final PlayerSettingsFragment owner;
    /**
     * Raw screen position of the last ACTION_DOWN, or 0 before any press.
     */
    int startX = 0;
    int startY = 0;

    OrangeButtonTouchListener(PlayerSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The casts in each branch require the view to be an ImageButton.
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_DOWN");
            startX = (int)event.getRawX();
            startY = (int)event.getRawY();
            ((ImageButton)v).setImageResource(R.drawable.dot_orange_on);
         break;
        case MotionEvent.ACTION_MOVE:
        // Cancel goes through the move check and always shows the off image.
        case MotionEvent.ACTION_CANCEL:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_MOVE");
            int currentX = (int) event.getRawX();
            int currentY = (int) event.getRawY();
            // The lit image stays only while both offsets are at most 5 pixels. A press at (10,
            // 10) that moves to (15, 14) stays lit, while (10, 16) goes dark.
            if(event.getAction() != MotionEvent.ACTION_CANCEL
                    && (Math.abs(startX - currentX) <= 5) && (Math.abs(startY - currentY) <= 5)) {
            } else {
                ((ImageButton)v).setImageResource(R.drawable.orange_off);
            }
            break;
        case MotionEvent.ACTION_UP:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_UP");
            ((ImageButton)v).setImageResource(R.drawable.orange_off);
            break;
        default: break;
        }
        return false;
    }
}
