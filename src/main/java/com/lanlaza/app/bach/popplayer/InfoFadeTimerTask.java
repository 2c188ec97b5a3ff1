/*
 * Dismisses the info display and cancels the activity's timers while on the Timer thread. It then
 * hands the view hiding to InfoFadeRunnable through the activity handler.
 */
package com.lanlaza.app.bach.popplayer;

import java.util.TimerTask;

final class InfoFadeTimerTask extends TimerTask {
    final PlayerActivity activity;

    InfoFadeTimerTask(PlayerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        PlayerActivity.dismissInfo(activity);
        activity.cancelTimers();
        activity.handler.post(new InfoFadeRunnable(this));
    }
}
