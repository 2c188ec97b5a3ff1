/*
 * Calls scheduleRefresh on the activity first, then passes the shared searchResults to the search
 * fragment in slot 6.
 */
package com.lanlaza.app.bach.popplayer;

final class ReloadAndRefreshRunnable
        implements Runnable {

    ReloadAndRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.scheduleRefresh();
        ((SearchFragment)activity.pageFragments[6]).setItems(activity.searchResults);
    }

    final MainActivity activity;
}
