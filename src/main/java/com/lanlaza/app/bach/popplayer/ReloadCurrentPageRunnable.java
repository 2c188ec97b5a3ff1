/*
 * Gives focus to the fragment in slot 6 of pageFragments when run, and does nothing else.
 */
package com.lanlaza.app.bach.popplayer;

final class ReloadCurrentPageRunnable
        implements Runnable {

    ReloadCurrentPageRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.focusFragment(activity.pageFragments[6]);
    }

    final MainActivity activity;
}
