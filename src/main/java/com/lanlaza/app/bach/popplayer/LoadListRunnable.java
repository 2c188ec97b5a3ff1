/*
 * Shows the activity's shared searchResults list in the search fragment held in slot 6 of
 * pageFragments.
 */
package com.lanlaza.app.bach.popplayer;

final class LoadListRunnable
        implements Runnable {

    LoadListRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        ((SearchFragment)activity.pageFragments[6]).setItems(activity.searchResults);
    }

    final MainActivity activity;
}
