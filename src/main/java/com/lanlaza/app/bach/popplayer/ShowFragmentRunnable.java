/*
 * Hides the loading indicator of the current page fragment; the cloud page also has its list
 * cleared.
 */
package com.lanlaza.app.bach.popplayer;

import java.util.ArrayList;

final class ShowFragmentRunnable
        implements Runnable {

    ShowFragmentRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // The landing and settings pages return unchanged, and search uses showProgress(false)
        // where the other pages use a hide method. The test is on the class of currentFragment,
        // but each call goes to that type's fixed slot in pageFragments.
        if (activity.currentFragment instanceof LandingFragment)
            return;
        if (activity.currentFragment instanceof CloudFragment) {
            ((CloudFragment)activity.pageFragments[1]).hideProgress();
            ((CloudFragment)activity.pageFragments[1]).setItems((ArrayList)null);
        } else
        if (activity.currentFragment instanceof FavoriteFragment)
            ((FavoriteFragment)activity.pageFragments[2]).hideCloudProgress();
        else
        if (activity.currentFragment instanceof LocalFileFragment)
            ((LocalFileFragment)activity.pageFragments[3]).hideProgress();
        else
        if (activity.currentFragment instanceof StreamingFragment)
            ((StreamingFragment)activity.pageFragments[4]).hideProgress();
        else
        if (activity.currentFragment instanceof PlayerSettingsFragment)
            return;
        else
        if (activity.currentFragment instanceof SearchFragment)
            ((SearchFragment)activity.pageFragments[6]).showProgress(false);
    }

    final MainActivity activity;
}
