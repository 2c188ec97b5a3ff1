/*
 * On the Timer thread, it dismisses the controls and then posts ControlsHideRunnable. It leaves
 * the activity's timers running.
 */
package com.lanlaza.app.bach.popplayer;

import java.util.TimerTask;

final class ControlsHideTimerTask extends TimerTask {
    final PlayerActivity activity;

    ControlsHideTimerTask(PlayerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        PlayerActivity.dismissControls(activity);
        activity.handler.post(new ControlsHideRunnable(this));
    }
}
