/*
 * Posted by TitleFadeTimerTask, this hides the gesture text and type image. It sets the gesture
 * time text to GONE so that view also gives up its layout space.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class TitleFadeRunnable implements Runnable {
    final TitleFadeTimerTask task;

    TitleFadeRunnable(TitleFadeTimerTask task_) {
        task = task_;
    }

    @Override
    public final void run() {
        task.activity.gestureText.setVisibility(View.INVISIBLE);
        task.activity.gestureTypeImage.setVisibility(View.INVISIBLE);
        task.activity.gestureTimeText.setVisibility(View.GONE);
    }
}
