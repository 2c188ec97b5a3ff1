/*
 * Gives the black color dot a pressed image while a finger is down. UP, CANCEL, or a drift of more
 * than 5 px on either axis restores the off image. startX and startY carry the DOWN point to later
 * events, so DOWN must arrive first.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class BlackColorTouchListener implements android.view.View.OnTouchListener {
    int startX;
    int startY;

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        switch(event.getAction())
        {
        // DOWN records the raw screen point that later MOVE events are measured against.
        case 0:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_DOWN");
            startX = (int)event.getRawX();
            startY = (int)event.getRawY();
            ((ImageButton)v).setImageResource(R.drawable.dot_black_on);
            return false;
        case 1:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_UP");
            break;
        case 2:
        case 3:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_MOVE");
            int x = (int)event.getRawX();
            int y = (int)event.getRawY();
            // Still inside the tap area: keep the pressed image
            if(event.getAction() == 2 && Math.abs(startX - x) <= 5 && Math.abs(startY - y) <= 5)
            {
                return false;
            }
            break;
        default:
            return false;
        }
        ((ImageButton)v).setImageResource(R.drawable.dot_black_off);
        return false;
    }

    BlackColorTouchListener(PlayerSettingsFragment settingsFragment)
    {
        fragment = settingsFragment;
    }

    final PlayerSettingsFragment fragment;
}
