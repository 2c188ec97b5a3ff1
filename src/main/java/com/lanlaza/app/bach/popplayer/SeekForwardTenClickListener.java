/*
 * Raises playback speed by 10 from playbackSpeed through setSpeed with true, so 100 becomes 110.
 * No bound is applied in this class.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class SeekForwardTenClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    SeekForwardTenClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View window) {
        activity.setSpeed(activity.playbackSpeed + 10, true);
    }
}
