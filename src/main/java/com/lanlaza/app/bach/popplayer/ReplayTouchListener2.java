/*
 * Gives the replay row of the settings screen press feedback. Touch-down switches the button to
 * its "on" image and darkens the row; release or cancel restores both, and a move of more than 13
 * pixels from the press point restores them early, so a drag does not look like a press. The press
 * coordinates are kept in fields between events.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class ReplayTouchListener2 implements View.OnTouchListener {

    ReplayTouchListener2(@SuppressWarnings("hiding") PlayerSettingsFragment host, @SuppressWarnings("hiding") LinearLayout topLayout) {
        this.host = host;
        this.topLayout = topLayout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The row is looked up on every event, so it must exist inside topLayout whenever this
        // listener is attached.
        ViewGroup replayViewGroup = (ViewGroup)topLayout.findViewById(R.id.setting_replay_layout);

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_DOWN");

                /* copy left and top coordinate */
                downX = (int)event.getRawX();
                // Raw coordinates are screen-based, so the move test below is unaffected by the
                // view itself shifting.
                downY = (int)event.getRawY();

                /* highlight the replay item while pressed */
                host.replayButton.setImageResource(R.drawable.setting_replay_on);
                replayViewGroup.setBackgroundColor(0xff626262);

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_UP");

                /* restore the replay item when released */
                host.replayButton.setImageResource(R.drawable.setting_replay);
                replayViewGroup.setBackgroundColor(0x00000000);

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_MOVE");

                /* calculate movement */
                int currX = (int)event.getRawX();
                int currY = (int)event.getRawY();

                // A 13-pixel threshold on either axis: a press at (100, 200) moved to (114, 200)
                // differs by 14 and clears the highlight; moving back does not restore it.
                if ((Math.abs(downX - currX) > 13) || (Math.abs(downY - currY) > 13)) {
                    /* restore the replay item when the finger moved away */
                    host.replayButton.setImageResource(R.drawable.setting_replay);
                    replayViewGroup.setBackgroundColor(0x00000000);
                }
                break;
            }
            default: {
                break;
            }
        }
        // The touch is never consumed, so the click listener still gets the tap.
        return false;
    }

    /**
     * Press position from the last ACTION_DOWN; 0 until the first press.
     */
    int downX;
    int downY;
    @SuppressWarnings("hiding") final PlayerSettingsFragment host;
    private final LinearLayout topLayout;

}
