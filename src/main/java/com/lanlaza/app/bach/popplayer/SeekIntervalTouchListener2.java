/*
 * Highlights the seek-interval button and row while pressed, with the reset written inline in each
 * case. DOWN sets the on background and a gray row. UP and CANCEL clear them and then run the same
 * drift test as MOVE. MOVE clears them once the finger is more than 13 px from the DOWN point on
 * either axis.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class SeekIntervalTouchListener2 implements android.view.View.OnTouchListener {
    int startX;
    int startY;

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        ViewGroup viewgroup = (ViewGroup)layout.findViewById(R.id.setting_seek_interval_layout);
        switch(event.getAction())
        {
        case 0:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_DOWN");
            startX = (int)event.getRawX();
            startY = (int)event.getRawY();
            fragment.seekIntervalButton.setBackgroundResource(R.drawable.setting_seek_on);
            viewgroup.setBackgroundColor(0xff626262);
            // DOWN breaks instead of returning, which reaches the shared return false below with
            // the highlight still set.
            break;
        // UP and CANCEL clear the highlight and then fall into the move test, which can only
        // clear it again.
        case 3:
        case 1:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_UP");
            fragment.seekIntervalButton.setBackgroundResource(R.drawable.setting_seek);
            viewgroup.setBackgroundColor(0);
            // falls through
        case 2:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_MOVE");
            int x = (int)event.getRawX();
            int y = (int)event.getRawY();
            // Left the tap area: drop the pressed look
            if(Math.abs(startX - x) > 13 || Math.abs(startY - y) > 13)
            {
                fragment.seekIntervalButton.setBackgroundResource(R.drawable.setting_seek);
                viewgroup.setBackgroundColor(0);
            }
            break;
        // All other actions leave the highlight unchanged.
        default:
            break;
        }
        // The touch is never consumed, so the button still turns the tap into a click.
        return false;
    }

    SeekIntervalTouchListener2(PlayerSettingsFragment settingsFragment, LinearLayout linearlayout)
    {
        fragment = settingsFragment;
        layout = linearlayout;
    }

    final PlayerSettingsFragment fragment;
    private final LinearLayout layout;
}
