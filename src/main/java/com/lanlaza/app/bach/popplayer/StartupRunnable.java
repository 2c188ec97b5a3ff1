/*
 * Startup step that prepares and slides the layout, clears the info views and sets the playback
 * position to 0. It then starts a DelayedCallThread that calls enableBack 300 ms later.
 */
package com.lanlaza.app.bach.popplayer;

final class StartupRunnable implements Runnable {
    final MainActivity activity;

    StartupRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity.prepareLayout(activity);
        activity.slideLayout(false, activity.layoutDx);
        MainActivity.clearInfoViews(activity);
        PlaybackPosition.getInstance().setPosition(0);
        // The thread receives this runnable and reaches the activity through it.
        new DelayedCallThread(this).start();
    }
}
