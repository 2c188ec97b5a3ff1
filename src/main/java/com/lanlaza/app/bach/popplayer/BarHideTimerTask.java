/*
 * Dismisses the bar and cancels the activity's timers from the Timer thread, then passes the view
 * hiding to the activity handler through BarHideRunnable.
 */
package com.lanlaza.app.bach.popplayer;

import java.util.TimerTask;

final class BarHideTimerTask extends TimerTask {
    final PlayerActivity activity;

    BarHideTimerTask(PlayerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        PlayerActivity.dismissBar(activity);
        activity.cancelTimers();
        activity.handler.post(new BarHideRunnable(this));
    }
}
