/*
 * Cycles the after-playback mode on each click: exit, then play one again, then play all, then
 * back to exit. The stored replay code does not follow the cycle order: 1 means play one again, 0
 * play all and 2 exit.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.PlayMode;
import com.lanlaza.app.bach.R;

final class RotateModeClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    RotateModeClickListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Rotate
        if (activity.afterPlaybackMode == PlayMode.EXIT) {
            activity.preference.setReplayMode(1);
            activity.afterPlaybackMode = PlayMode.PLAY_ONE_AGAIN;
            activity.afterPlaybackButton.setImageResource(R.drawable.rotate_1_off);
        } else if (activity.afterPlaybackMode == PlayMode.PLAY_ONE_AGAIN) {
            activity.preference.setReplayMode(0);
            activity.afterPlaybackMode = PlayMode.PLAY_ALL;
            activity.afterPlaybackButton.setImageResource(R.drawable.rotate_all_off);
        } else {
            activity.preference.setReplayMode(2);
            activity.afterPlaybackMode = PlayMode.EXIT;
            activity.afterPlaybackButton.setImageResource(R.drawable.rotate_off);
        }
    }
}
