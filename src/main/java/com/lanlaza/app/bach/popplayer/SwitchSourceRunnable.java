/*
 * Starts a fresh search for a path: it switches to the search page, resets the three searchDone
 * flags and the shared results, schedules a refresh, then starts a SourceLoadThread to query the
 * sources.
 */
package com.lanlaza.app.bach.popplayer;

final class SwitchSourceRunnable
        implements Runnable {

    SwitchSourceRunnable(MainActivity activity, String s) {
        this.activity = activity;
        path = s;
    }

    public final void run() {
        activity.setPopupMode(activity.pageType);
        // The old pageType is passed to setPopupMode before it becomes 7.
        activity.pageType = 7;
        if (activity.getPopupFlags() == 7)
            activity.getPopupMode();
        // The flags and the results are reset before the thread starts, so nothing from an earlier
        // search is mixed into the new one.
        activity.searchDone[0] = false;
        activity.searchDone[1] = false;
        activity.searchDone[2] = false;
        if (activity.searchResults != null)
            activity.searchResults.clear();
        activity.scheduleRefresh();
        (new SourceLoadThread(this, path)).start();
    }

    final MainActivity activity;
    private final String path;
}
