/*
 * Menu bar entry with the update icon that refreshes content in a way that depends on the current
 * page.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.widget.menu.MenuItem;

final class UpdateMenuItem extends MenuItem {

    UpdateMenuItem(MainActivity activity) {
        super(R.drawable.menubar_update);
        this.activity = activity;
    }

    @Override
    public final void onSelected() {
        // Pages are reset only while Dropbox is connected.
        if (activity.isDropboxConnected())
            activity.resetPages();
        // On the local-file fragment, media mounting is announced only for pageType 1 or 6, and
        // the method then returns in every case. On the search fragment, contents reload only when
        // the search sort mode is 5.
        if (activity.currentFragment instanceof LocalFileFragment) {
            if (activity.pageType == 1 || activity.pageType == 6)
                activity.notifyMediaMounted();
            return;
        }
        if ((activity.currentFragment instanceof SearchFragment) && activity.playerSettings.getSearchSortMode() == 5)
            ((SearchFragment)activity.currentFragment).reloadContents();
    }

    final MainActivity activity;
}
