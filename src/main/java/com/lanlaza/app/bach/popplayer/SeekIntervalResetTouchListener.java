/*
 * Shows a pressed look on the seek-interval button and its row. DOWN stores the start point, sets
 * the setting_seek_on background and paints the row gray. UP, CANCEL, or a MOVE beyond 13 px on
 * either axis restores setting_seek and a transparent row. The start point lives in startX and
 * startY between events.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class SeekIntervalResetTouchListener implements android.view.View.OnTouchListener {
    int startX;
    int startY;

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // Found inside the stored layout on every event, so setting_seek_interval_layout must
        // exist there.
        ViewGroup viewgroup = (ViewGroup)layout.findViewById(R.id.setting_seek_interval_layout);
        switch(event.getAction())
        {
        case 0:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_DOWN");
            startX = (int)event.getRawX();
            startY = (int)event.getRawY();
            // This listener swaps the button's background resource, not its image, so the reset
            // below must do the same.
            fragment.seekIntervalButton.setBackgroundResource(R.drawable.setting_seek_on);
            viewgroup.setBackgroundColor(0xff626262);
            return false;
        // UP and CANCEL always clear the highlight.
        case 1:
        case 3:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_UP");
            break;
        // The move allowance is 13 px on each axis independently.
        case 2:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_MOVE");
            int x = (int)event.getRawX();
            int y = (int)event.getRawY();
            // Still inside the tap area: keep the pressed look
            if(Math.abs(startX - x) <= 13 && Math.abs(startY - y) <= 13)
            {
                return false;
            }
            // A MOVE of 14 px on one axis reaches the reset even if the other axis did not move.
            break;
        default:
            return false;
        }
        fragment.seekIntervalButton.setBackgroundResource(R.drawable.setting_seek);
        viewgroup.setBackgroundColor(0);
        // False is returned on every path, so the button's click handling still runs after the
        // highlight changes.
        return false;
    }

    SeekIntervalResetTouchListener(PlayerSettingsFragment settingsFragment, LinearLayout linearlayout)
    {
        fragment = settingsFragment;
        layout = linearlayout;
    }

    final PlayerSettingsFragment fragment;
    private final LinearLayout layout;
}
