/*
 * Run from the handler after TitleHideTimerTask fires, this hides the gesture text and type image.
 * It sets the gesture time text to GONE so it takes no layout space.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class TitleHideRunnable implements Runnable {
    final TitleHideTimerTask task;

    TitleHideRunnable(TitleHideTimerTask task_) {
        task = task_;
    }

    @Override
    public final void run() {
        task.activity.gestureText.setVisibility(View.INVISIBLE);
        task.activity.gestureTypeImage.setVisibility(View.INVISIBLE);
        task.activity.gestureTimeText.setVisibility(View.GONE);
    }
}
