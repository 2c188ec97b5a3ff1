/*
 * Gives press feedback on the owning fragment's Dropbox button. A down event records the touch
 * point and shows the pressed background with white text. Release, cancel or a drift beyond 13
 * pixels restores the normal background with black text. Every action code is logged, and false is
 * returned so the click still reaches the button.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class DropBoxAddTouchListener implements View.OnTouchListener {
    final PlayerSettingsFragment owner;
    /**
     * Raw screen position from the latest ACTION_DOWN, compared against each later event; 0 before
     * any press.
     */
    int startX = 0;
    int startY = 0;

    DropBoxAddTouchListener(PlayerSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

    	int action = event.getAction();
        VenusLog.debug("SettingFragment", "mDropBoxAddButton onTouch action : "+action);

        switch(action) {
        case MotionEvent.ACTION_DOWN:

            startX = (int)event.getRawX();
            startY = (int)event.getRawY();

            owner.dropboxButton.setTextColor(Color.WHITE);
            owner.dropboxButton.setBackgroundResource(R.drawable.dropbox_button_on);

            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:

            owner.dropboxButton.setTextColor(Color.BLACK);
            owner.dropboxButton.setBackgroundResource(R.drawable.dropbox_button);

            // falls through to the move check
        case MotionEvent.ACTION_MOVE:

            // Up and cancel also reach this check after the reset above, so for them it can only
            // set the same normal look again.
            int currentX = (int) event.getRawX();
            int currentY = (int) event.getRawY();

            // For example, a press at (50, 50) that moves to (64, 50) is 14 pixels away, which
            // exceeds 13, so the button reverts.
            if(!(Math.abs(startX - currentX) <= 13
                    && Math.abs(startY - currentY) <= 13)) {

                owner.dropboxButton.setTextColor(Color.BLACK);
                owner.dropboxButton.setBackgroundResource(R.drawable.dropbox_button);
            }
            break;

        default: break;
        }

        return false;
    }
}
