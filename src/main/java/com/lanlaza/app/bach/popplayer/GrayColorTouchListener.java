package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

/**
 * Shows the pressed dot while a finger is down and the off image afterwards. Every path returns
 * false, so the button's own click handling still runs.
 */
final class GrayColorTouchListener implements View.OnTouchListener {
    int startX;
    int startY;

    GrayColorTouchListener(PlayerSettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        switch(event.getAction())
        {
        // Action 0 is ACTION_DOWN. It stores the raw screen point as the origin for the drift
        // test.
        case 0:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_DOWN");
            startX = (int)event.getRawX();
            startY = (int)event.getRawY();
            ((ImageButton)v).setImageResource(R.drawable.dot_gray_on);
            return false;
        case 1:
            VenusLog.debug("SettingFragment", "mTextSizeShrinkingButton : ACTION_UP");
            break;
        // MOVE (2) and CANCEL (3) share one case. Each axis may drift 5 px, so a 6 px slide
        // restores the off image, as does any CANCEL.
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
        ((ImageButton)v).setImageResource(R.drawable.gray_off);
        return false;
    }

    final PlayerSettingsFragment fragment;
}
