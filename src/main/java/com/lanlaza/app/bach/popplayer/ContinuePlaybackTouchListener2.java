/*
 * Shows a pressed look on the continue-playback button and its row. DOWN stores the start point,
 * swaps in the on icon and paints the row gray. UP and CANCEL always restore the plain icon and a
 * transparent row. A MOVE restores them only after drifting more than 13 px on either axis from
 * the stored point.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class ContinuePlaybackTouchListener2 implements android.view.View.OnTouchListener {
    int startX;
    int startY;

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // Looked up on each event from the layout given at construction, so that layout must
        // contain setting_continue_playback_layout.
        ViewGroup viewgroup = (ViewGroup)layout.findViewById(R.id.setting_continue_playback_layout);
        switch(event.getAction())
        {
        case 0:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_DOWN");
            startX = (int)event.getRawX();
            startY = (int)event.getRawY();
            fragment.continuePlaybackButton.setImageResource(R.drawable.setting_back_on);
            // Opaque gray highlight, which the reset below replaces with 0, a transparent
            // background.
            viewgroup.setBackgroundColor(0xff626262);
            return false;
        // UP and CANCEL always reset.
        case 1:
        case 3:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_UP");
            break;
        // A move resets only once the finger drifted past 13 px.
        case 2:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_MOVE");
            int x = (int)event.getRawX();
            int y = (int)event.getRawY();
            // Still inside the tap area: keep the pressed look
            if(Math.abs(startX - x) <= 13 && Math.abs(startY - y) <= 13)
            {
                return false;
            }
            break;
        default:
            return false;
        }
        fragment.continuePlaybackButton.setImageResource(R.drawable.setting_back);
        viewgroup.setBackgroundColor(0);
        // False on every path leaves the event unconsumed, so the view still turns the tap into a
        // click.
        return false;
    }

    ContinuePlaybackTouchListener2(PlayerSettingsFragment settingsFragment, LinearLayout linearlayout)
    {
        fragment = settingsFragment;
        layout = linearlayout;
    }

    final PlayerSettingsFragment fragment;
    private final LinearLayout layout;
}
