/*
 * Shows a pressed look on the display button and its row. DOWN stores the start point, swaps in
 * setting_scale_on and paints the row gray. UP, CANCEL, or a drift past 13 px on either axis
 * restores setting_scale and a transparent row.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class ScaleTouchListener implements android.view.View.OnTouchListener {
    int startX;
    int startY;

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // Looked up from the stored layout on each event, so setting_display_layout must be inside
        // it.
        ViewGroup viewgroup = (ViewGroup)layout.findViewById(R.id.setting_display_layout);
        switch(event.getAction())
        {
        case 0:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_DOWN");
            startX = (int)event.getRawX();
            startY = (int)event.getRawY();
            fragment.displayButton.setImageResource(R.drawable.setting_scale_on);
            viewgroup.setBackgroundColor(0xff626262);
            return false;
        // UP and CANCEL always fall to the reset below.
        case 1:
        case 3:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_UP");
            break;
        // A MOVE keeps the pressed look while both axes stay within 13 px. For example, a move
        // from (100, 100) to (110, 114) resets, because 14 is more than 13.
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
        fragment.displayButton.setImageResource(R.drawable.setting_scale);
        viewgroup.setBackgroundColor(0);
        // Returning false leaves the touch unconsumed, so the click listener on the button still
        // fires.
        return false;
    }

    ScaleTouchListener(PlayerSettingsFragment settingsFragment, LinearLayout linearlayout)
    {
        fragment = settingsFragment;
        layout = linearlayout;
    }

    final PlayerSettingsFragment fragment;
    private final LinearLayout layout;
}
