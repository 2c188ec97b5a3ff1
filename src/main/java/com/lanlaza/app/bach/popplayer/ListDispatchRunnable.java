/*
 * Delivers a loaded content list to the page fragment that matches the activity's current
 * pageType, after logging the fragment and the page.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.logging.VenusLog;

import java.util.ArrayList;

final class ListDispatchRunnable
        implements Runnable {

    ListDispatchRunnable(MainActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    public final void run() {
        VenusLog.debug("MainActivity", (new StringBuilder("GET_LIST : mCurrentFragment : ")).append(activity.currentFragment).append(", mCurrentPage : ").append(activity.pageType).toString());
        // The mapping from pageType to fragment slot is: 0 to slot 0 (landing), 5 to 1 (cloud), 2
        // to 2 (favorites), 1 or 6 to 3 (local files), 4 to 4 (streaming), and 7 or 9 to 6
        // (search). Page 3 returns, and any other value drops the list. Because routing uses
        // pageType rather than the fragment's class, a list that arrives after a page switch goes
        // to the page now selected.
        if (activity.pageType == 0)
            ((LandingFragment)activity.pageFragments[0]).setContentList(list);
        else
        if (activity.pageType == 5)
            ((CloudFragment)activity.pageFragments[1]).setItems(list);
        else
        if (activity.pageType == 2)
            ((FavoriteFragment)activity.pageFragments[2]).setItems(list);
        else
        if (activity.pageType == 1 || activity.pageType == 6)
            ((LocalFileFragment)activity.pageFragments[3]).setItems(list);
        else
        if (activity.pageType == 4)
            ((StreamingFragment)activity.pageFragments[4]).setItems(list);
        else
        if (activity.pageType == 3)
            return;
        else
        if (activity.pageType == 7 || activity.pageType == 9)
            ((SearchFragment)activity.pageFragments[6]).setItems(list);
    }

    final MainActivity activity;
    private final ArrayList list;
}
