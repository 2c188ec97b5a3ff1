/*
 * Dismisses the title and cancels the activity's timers on the Timer thread. It then posts
 * TitleFadeRunnable to clear the gesture views on the handler's thread.
 */
package com.lanlaza.app.bach.popplayer;

import java.util.TimerTask;

final class TitleFadeTimerTask extends TimerTask {
    final PlayerActivity activity;

    TitleFadeTimerTask(PlayerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        PlayerActivity.dismissTitle(activity);
        activity.cancelTimers();
        activity.handler.post(new TitleFadeRunnable(this));
    }
}
