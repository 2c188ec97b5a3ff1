/*
 * Sets playback speed to 0 through setSpeed with true, whatever the current playbackSpeed is.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class SeekToStartClickListener2 implements View.OnClickListener {
    final PlayerActivity activity;

    SeekToStartClickListener2(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View window) {
        activity.setSpeed(0, true);
    }
}
