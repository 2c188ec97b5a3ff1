/*
 * Shows press feedback on the owning fragment's text-size expanding button. A press sets the lit
 * plus image and records the touch point. Release, cancel or a drift of more than 20 pixels on
 * either axis sets the unlit image. Returning false keeps the click path open.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class PlusButtonTouchListener implements View.OnTouchListener {
    final PlayerSettingsFragment owner;
    /**
     * Raw screen coordinates from the last ACTION_DOWN; 0 until the first press.
     */
    int startX = 0;
    int startY = 0;

    PlusButtonTouchListener(PlayerSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            startX = (int)event.getRawX();
            startY = (int)event.getRawY();
            // The image is set on the fragment's field rather than on v, so it follows whichever
            // button that field refers to.
            owner.textSizeExpandingButton.setImageResource(R.drawable.plus_on);
         break;
        case MotionEvent.ACTION_MOVE:
            int currentX = (int) event.getRawX();
            int currentY = (int) event.getRawY();
            // A move from (0, 0) to (20, 20) keeps the lit image; a move to (21, 0) turns it off.
            if((Math.abs(startX - currentX) <= 20) && (Math.abs(startY - currentY) <= 20)) {
            } else {
                owner.textSizeExpandingButton.setImageResource(R.drawable.plus_off);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            owner.textSizeExpandingButton.setImageResource(R.drawable.plus_off);
            break;
        default: break;
        }
        return false;
    }
}
