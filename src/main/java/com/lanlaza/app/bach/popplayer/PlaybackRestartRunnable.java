/*
 * Re-applies the activity's preferences, resets its layout, rebinds its views and then enables its
 * controls, in that fixed order.
 */
package com.lanlaza.app.bach.popplayer;

final class PlaybackRestartRunnable implements Runnable {
    final PlayerActivity activity;

    PlaybackRestartRunnable(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.applyPreferences();
        this.activity.resetLayout();
        this.activity.bindViews();
        this.activity.enableControls();
    }
}
