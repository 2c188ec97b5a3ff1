/*
 * Calls updateSystemUi with 0, makes the main UI components visible and hides the screen-lock
 * view.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class SwitchViewsRunnable implements Runnable {
    final PlayerActivity activity;

    SwitchViewsRunnable(PlayerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        activity.updateSystemUi(0);
        activity.uiComponents.setVisibility(View.VISIBLE);
        activity.screenLock.setVisibility(View.INVISIBLE);
    }
}
