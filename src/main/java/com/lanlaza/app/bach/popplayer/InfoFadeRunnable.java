/*
 * Once InfoFadeTimerTask posts it, this makes the gesture text and gesture type image invisible on
 * the handler's thread.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class InfoFadeRunnable implements Runnable {
    final InfoFadeTimerTask task;

    InfoFadeRunnable(InfoFadeTimerTask task_) {
        task = task_;
    }

    @Override
    public final void run() {
        task.activity.gestureText.setVisibility(View.INVISIBLE);
        task.activity.gestureTypeImage.setVisibility(View.INVISIBLE);
    }
}
