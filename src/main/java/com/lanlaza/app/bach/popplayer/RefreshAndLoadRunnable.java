/*
 * Schedules a refresh on the activity and then shows the activity's shared searchResults in the
 * search fragment in slot 6.
 */
package com.lanlaza.app.bach.popplayer;

final class RefreshAndLoadRunnable
        implements Runnable {

    RefreshAndLoadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.scheduleRefresh();
        ((SearchFragment)activity.pageFragments[6]).setItems(activity.searchResults);
    }

    final MainActivity activity;
}
