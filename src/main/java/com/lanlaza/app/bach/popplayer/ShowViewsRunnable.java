/*
 * Calls updateSystemUi with mode 1, hides the on-screen controls container and shows the
 * screen-lock view in its place, all as direct view changes.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class ShowViewsRunnable implements Runnable {
    final PlayerActivity activity;

    ShowViewsRunnable(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateSystemUi(1);
        activity.uiComponents.setVisibility(View.INVISIBLE);
        activity.screenLock.setVisibility(View.VISIBLE);
    }
}
