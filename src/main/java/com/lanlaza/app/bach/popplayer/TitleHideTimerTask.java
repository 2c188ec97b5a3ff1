/*
 * On the Timer thread, it dismisses the title and cancels the activity's timers. It then hands the
 * hiding of the gesture views to TitleHideRunnable through the activity handler.
 */
package com.lanlaza.app.bach.popplayer;

import java.util.TimerTask;

final class TitleHideTimerTask extends TimerTask {
    final PlayerActivity activity;

    TitleHideTimerTask(PlayerActivity activity_) {
            activity = activity_;
    }

    @Override
    public final void run() {
        PlayerActivity.dismissTitle(activity);
        activity.cancelTimers();
        activity.handler.post(new TitleHideRunnable(this));
    }
}
