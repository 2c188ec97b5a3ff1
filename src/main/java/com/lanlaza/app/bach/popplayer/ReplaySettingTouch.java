/*
 * Touch listener that gives the replay setting row a pressed look. On down it switches the replay
 * button to its on image and fills the row layout with gray. On up or cancel it restores the plain
 * image and a transparent background.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanlaza.app.bach.R;

final class ReplaySettingTouch implements View.OnTouchListener {

    final PlayerActivity activity;

    ReplaySettingTouch(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The row layout is looked up by id on every touch event instead of being cached.
        ViewGroup settingReviewLayout = (ViewGroup) activity
                .findViewById(R.id.setting_replay_layout);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.replaySettingButton
                    .setImageResource(R.drawable.setting_replay_on);
            settingReviewLayout.setBackgroundColor(0xFF626262);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.replaySettingButton
                    .setImageResource(R.drawable.setting_replay);
            settingReviewLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        // Returns false so the event stays unconsumed and click handling still runs.
        return false;
    }
}
