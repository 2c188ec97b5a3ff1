/*
 * Dismisses the controls from the Timer thread and posts ControlsFadeRunnable. Unlike the bar,
 * info and title tasks, it does not cancel the activity's timers.
 */
package com.lanlaza.app.bach.popplayer;

import java.util.TimerTask;

final class ControlsFadeTimerTask extends TimerTask {
    final PlayerActivity activity;

    ControlsFadeTimerTask(PlayerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        PlayerActivity.dismissControls(activity);
        activity.handler.post(new ControlsFadeRunnable(this));
    }
}
