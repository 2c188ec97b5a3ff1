/*
 * Lowers playback speed by 10 from playbackSpeed through setSpeed with true, so 100 becomes 90. No
 * bound is applied in this class.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class SeekBackTenClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    SeekBackTenClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View window) {
        activity.setSpeed(activity.playbackSpeed - 10, true);
    }
}
