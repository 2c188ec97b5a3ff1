/*
 * Gives the display option row pressed-state feedback while it is touched. On ACTION_DOWN it swaps
 * the display button to its highlighted image and darkens the row. On ACTION_UP, ACTION_CANCEL or
 * a move of more than 13 pixels from the touch point, it restores the idle look. Every path
 * returns false, so the touch is never consumed and the view's own click listener still gets the
 * tap.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class TextSizeTouchListener implements View.OnTouchListener
{
    /**
     * Playback options section; the display row is looked up inside it on every event instead of
     * being stored.
     */
    private final LinearLayout layout;
    final PlayerSettingsFragment owner;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, the reference point for the move check.
     */
    int downX, downY;

    TextSizeTouchListener(PlayerSettingsFragment owner, LinearLayout layout)
    {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewGroup layout = (ViewGroup) this.layout.findViewById(R.id.setting_display_layout);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_DOWN");
                this.downX = (int)event.getRawX();
                this.downY = (int)event.getRawY();
                owner.displayButton.setImageResource(R.drawable.setting_scale_on);
                layout.setBackgroundColor(0xFF626262);
                // Returning false leaves the event unconsumed, so the view's click handling still
                // runs.
                return false;
            case MotionEvent.ACTION_MOVE:
                VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_MOVE");
                int movedX = (int)event.getRawX();
                int movedY = (int)event.getRawY();

                // More than 13 px on either axis ends the highlight, e.g. down at (100, 200) then
                // a move to (110, 215) gives a y distance of 15. Moving back afterwards does not
                // re-highlight, since only ACTION_DOWN sets it.
                if (Math.abs(this.downX - movedX) > 13 || Math.abs(this.downY - movedY) > 13) {
                    break;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_UP");
                break;
            default:
                // Other actions leave the highlight as it is.
                return false;
        }

        // Reached on ACTION_UP, ACTION_CANCEL or a large move, and restores the idle look.
        owner.displayButton.setImageResource(R.drawable.setting_scale);
        layout.setBackgroundColor(Color.TRANSPARENT);

        return false;
    }
}
