/*
 * Drives the pressed look of the white dot image button. Pressing shows the lit image and stores
 * the touch point. Release, cancel or movement beyond 5 pixels on either axis restores the unlit
 * image. False is returned so the view still handles the click.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class WhiteButtonTouchListener implements View.OnTouchListener {
    final PlayerSettingsFragment owner;
    /**
     * Raw screen coordinates of the latest ACTION_DOWN; 0 before the first press.
     */
    int startX = 0;
    int startY = 0;

    WhiteButtonTouchListener(PlayerSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The casts in each branch require v to be an ImageButton.
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_DOWN");
            startX = (int)event.getRawX();
            startY = (int)event.getRawY();
            ((ImageButton)v).setImageResource(R.drawable.dot_white_on);
         break;
        case MotionEvent.ACTION_MOVE:
        // Cancel shares the move branch; a cancelled touch always restores the off image.
        case MotionEvent.ACTION_CANCEL:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_MOVE");
            int currentX = (int) event.getRawX();
            int currentY = (int) event.getRawY();
            // Both offsets must be at most 5 pixels to stay lit. From (30, 30), a move to (35, 35)
            // stays lit and (30, 36) turns off.
            if(event.getAction() != MotionEvent.ACTION_CANCEL
                    && (Math.abs(startX - currentX) <= 5) && (Math.abs(startY - currentY) <= 5)) {
            } else {
                ((ImageButton)v).setImageResource(R.drawable.white_off);
            }
            break;
        case MotionEvent.ACTION_UP:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_UP");
            ((ImageButton)v).setImageResource(R.drawable.white_off);
            break;
        default: break;
        }

        return false;
    }
}
