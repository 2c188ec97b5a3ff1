/*
 * Clears the cache of the ad manager instance obtained for this activity, whenever the task is
 * run.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.service.ad.AdManager;

final class ClearCacheRunnable
        implements Runnable {

    ClearCacheRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
    	AdManager mgr = AdManager.getInstance(activity);
    	mgr.clearCache();
    }

    final MainActivity activity;
}
