package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

/**
 * Pressed-state feedback for the violet dot. Every path returns false, so the click listener still
 * fires.
 */
final class VioletColorTouchListener implements android.view.View.OnTouchListener {
    int startX;
    int startY;

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        switch(event.getAction())
        {
        // ACTION_DOWN keeps the raw screen origin for the drift test below.
        case 0:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_DOWN");
            startX = (int)event.getRawX();
            startY = (int)event.getRawY();
            ((ImageButton)v).setImageResource(R.drawable.dot_violet_on);
            return false;
        case 1:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_UP");
            break;
        // MOVE and CANCEL share one case. A move of more than 5 px on either axis, any CANCEL,
        // or any UP, restores the off dot.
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
        // Other action codes leave the image as it is.
        default:
            return false;
        }
        ((ImageButton)v).setImageResource(R.drawable.dot_violet_off);
        return false;
    }

    VioletColorTouchListener(PlayerSettingsFragment settingsFragment)
    {
        fragment = settingsFragment;
    }

    final PlayerSettingsFragment fragment;
}
