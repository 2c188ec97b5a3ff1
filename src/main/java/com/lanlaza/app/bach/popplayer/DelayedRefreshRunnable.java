/*
 * Refreshes the player screen: it reapplies preferences, rebinds views and enables controls in
 * that order, and calls onViewsRefreshed only after all three have run.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.logging.VenusLog;

final class DelayedRefreshRunnable implements Runnable {
    final PlayerActivity activity;

    DelayedRefreshRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.applyPreferences();
        activity.bindViews();
        activity.enableControls();
        VenusLog.error("PlayerActivity", " please : 4 ");
        activity.onViewsRefreshed();
    }
}
