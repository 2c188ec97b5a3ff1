/*
 * Posted by ControlsFadeTimerTask, this hides the gesture type image and gesture text and then
 * calls PlayerActivity.onControlsHidden, all on the handler's thread.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class ControlsFadeRunnable implements Runnable {
    final ControlsFadeTimerTask task;

    ControlsFadeRunnable(ControlsFadeTimerTask task_) {
        task = task_;
    }

    @Override
    public final void run() {
        task.activity.gestureTypeImage.setVisibility(View.INVISIBLE);
        task.activity.gestureText.setVisibility(View.INVISIBLE);
        PlayerActivity.onControlsHidden(task.activity);
    }
}
