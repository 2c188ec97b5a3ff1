/*
 * Run from the handler after ControlsHideTimerTask fires, this hides the gesture type image and
 * gesture text and then notifies PlayerActivity.onControlsHidden.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class ControlsHideRunnable implements Runnable {
    final ControlsHideTimerTask task;

    ControlsHideRunnable(ControlsHideTimerTask task_) {
        task = task_;
    }

    @Override
    public final void run() {
        task.activity.gestureTypeImage.setVisibility(View.INVISIBLE);
        task.activity.gestureText.setVisibility(View.INVISIBLE);
        PlayerActivity.onControlsHidden(task.activity);
    }
}
