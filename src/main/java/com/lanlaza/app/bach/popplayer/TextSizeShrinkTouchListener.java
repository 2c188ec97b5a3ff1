/*
 * Shows press feedback on the owning fragment's text-size shrinking button. A press records the
 * touch point and sets the lit minus image. Release, cancel or a drift beyond 20 pixels on either
 * axis sets the unlit image. Each stage is logged, and false is returned so the click listener
 * still receives the tap.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class TextSizeShrinkTouchListener implements View.OnTouchListener {
    final PlayerSettingsFragment owner;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; 0 until one arrives.
     */
    int startX = 0;
    int startY = 0;

    TextSizeShrinkTouchListener(PlayerSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_DOWN");
            startX = (int)event.getRawX();
            startY = (int)event.getRawY();
            // The image is changed through the fragment's field, not through v.
            owner.textSizeShrinkingButton.setImageResource(R.drawable.mainus_on);
         break;
        case MotionEvent.ACTION_MOVE:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_MOVE");
            int currentX = (int) event.getRawX();
            int currentY = (int) event.getRawY();
            // Within 20 pixels on both axes the image stays lit. A drift from (0, 0) to (20, 15)
            // keeps it lit, while (21, 0) turns it off.
            if((Math.abs(startX - currentX) <= 20) && (Math.abs(startY - currentY) <= 20)) {
            } else {
                owner.textSizeShrinkingButton.setImageResource(R.drawable.mainus_off);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_UP");
            owner.textSizeShrinkingButton.setImageResource(R.drawable.mainus_off);
            break;
        default: break;
        }
        return false;
    }
}
