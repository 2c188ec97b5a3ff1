/*
 * Menu bar entry with the settings icon that switches to the fragment in slot 5 and sets pageType
 * to 3, then closes the menu.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.widget.menu.MenuItem;

final class SettingMenuItem extends MenuItem {

    SettingMenuItem(MainActivity activity) {
        super(R.drawable.menubar_setting);
        this.activity = activity;
    }

    @Override
    public final void onSelected() {
        // currentFragment must be non-null here, because its action is cleared before anything
        // else happens.
        activity.currentFragment.setAction(ContentAction.NONE);
        activity.resetPages();

        activity.focusFragment(activity.pageFragments[5]);
        // The old pageType goes to setPopupMode before it is replaced with 3.
        activity.setPopupMode(activity.pageType);
        activity.pageType = 3;
        if (activity.getPopupFlags() == 3)
            activity.getPopupMode();
        activity.closeMenu();
    }

    final MainActivity activity;
}
