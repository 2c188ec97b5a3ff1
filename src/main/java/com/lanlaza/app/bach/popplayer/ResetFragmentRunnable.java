/*
 * Resets the current fragment, which must be a SearchFragment or the casts throw: it clears the
 * items, schedules a refresh, updates the top text and shows progress.
 */
package com.lanlaza.app.bach.popplayer;

import java.util.ArrayList;

final class ResetFragmentRunnable
        implements Runnable {

    ResetFragmentRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        ((SearchFragment)activity.currentFragment).setItems((ArrayList)null);
        activity.scheduleRefresh();
        ((SearchFragment)activity.currentFragment).setTopText();
        ((SearchFragment)activity.currentFragment).showProgress(true);
    }

    final MainActivity activity;
}
