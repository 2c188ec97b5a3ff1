/*
 * Passes the activity's current searchResults list to the search fragment stored in slot 6.
 */
package com.lanlaza.app.bach.popplayer;

final class RefreshPlaylistRunnable
        implements Runnable {

    RefreshPlaylistRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        ((SearchFragment)activity.pageFragments[6]).setItems(activity.searchResults);
    }

    final MainActivity activity;
}
