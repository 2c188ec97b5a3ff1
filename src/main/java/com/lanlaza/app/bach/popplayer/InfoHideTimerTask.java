/*
 * From the Timer thread, it dismisses the info display and cancels the activity's timers. It then
 * posts InfoHideRunnable so the gesture views are hidden on the handler's thread.
 */
package com.lanlaza.app.bach.popplayer;

import java.util.TimerTask;

final class InfoHideTimerTask extends TimerTask {
    final PlayerActivity activity;

    InfoHideTimerTask(PlayerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        PlayerActivity.dismissInfo(activity);
        activity.cancelTimers();
        activity.handler.post(new InfoHideRunnable(this));
    }
}
