/*
 * Menu bar entry with the help icon: it resets the pages, opens HelpActivity for a result and
 * closes the menu.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Intent;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.widget.menu.MenuItem;

final class HelpMenuItem extends MenuItem {

    HelpMenuItem(MainActivity activity) {
        super(R.drawable.menubar_help);
        this.activity = activity;
    }

    @Override
    public final void onSelected() {
        activity.resetPages();
        Intent intent = new Intent(activity, HelpActivity.class);
        // Request code 1 is passed back to the activity's onActivityResult, which can then tell a
        // return from the help screen apart from other results.
        activity.startActivityForResult(intent, 1);
        activity.closeMenu();
    }

    final MainActivity activity;
}
