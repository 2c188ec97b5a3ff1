/*
 * Touch listener that gives the seek-interval setting row a pressed look. On down it fills the row
 * layout with gray and gives the button its on look. On up or cancel it restores the plain look
 * and a transparent background.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanlaza.app.bach.R;

final class SeekIntervalSettingTouch implements View.OnTouchListener {

    final PlayerActivity activity;

    SeekIntervalSettingTouch(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The row layout is looked up by id on every touch event instead of being cached.
        ViewGroup settingSeekintervalLayout = (ViewGroup) activity
                .findViewById(R.id.setting_seek_interval_layout);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Unlike the other setting rows, this one swaps the button's background resource, not
            // its image.
            activity.seekIntervalButton
                    .setBackgroundResource(R.drawable.setting_seek_on);
            settingSeekintervalLayout.setBackgroundColor(0xFF626262);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.seekIntervalButton
                    .setBackgroundResource(R.drawable.setting_seek);
            settingSeekintervalLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        // Returns false so the event stays unconsumed and click handling still runs.
        return false;
    }

}
