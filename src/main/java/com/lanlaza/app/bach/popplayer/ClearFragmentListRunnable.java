/*
 * Empties the list shown by the current page fragment by passing null to that fragment's list
 * setter.
 */
package com.lanlaza.app.bach.popplayer;

import java.util.ArrayList;

final class ClearFragmentListRunnable
        implements Runnable {

    ClearFragmentListRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // The test is on the class of currentFragment, but the call goes to that type's fixed
        // slot: 0 landing, 1 cloud, 2 favorites, 3 local files, 4 streaming, 6 search. The
        // settings fragment has no list and returns unchanged, and a class not listed here falls
        // through with no effect.
        if (activity.currentFragment instanceof LandingFragment)
            ((LandingFragment)activity.pageFragments[0]).setContentList((ArrayList)null);
        else
        if (activity.currentFragment instanceof CloudFragment)
            ((CloudFragment)activity.pageFragments[1]).setItems((ArrayList)null);
        else
        if (activity.currentFragment instanceof FavoriteFragment)
            ((FavoriteFragment)activity.pageFragments[2]).setItems((ArrayList)null);
        else
        if (activity.currentFragment instanceof LocalFileFragment)
            ((LocalFileFragment)activity.pageFragments[3]).setItems((ArrayList)null);
        else
        if (activity.currentFragment instanceof StreamingFragment)
            ((StreamingFragment)activity.pageFragments[4]).setItems((ArrayList)null);
        else
        if (activity.currentFragment instanceof PlayerSettingsFragment)
            return;
        else
        if (activity.currentFragment instanceof SearchFragment)
            ((SearchFragment)activity.pageFragments[6]).setItems((ArrayList)null);
    }

    final MainActivity activity;
}
