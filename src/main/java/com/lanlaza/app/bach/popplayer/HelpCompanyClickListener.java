/*
 * Opens the company screen from the help screen on click. It uses startActivityForResult with
 * request code 0, so the help activity gets a result callback when that screen finishes.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.view.View;

final class HelpCompanyClickListener implements View.OnClickListener {
    final HelpActivity activity;
    
    HelpCompanyClickListener(HelpActivity helpActivity) {
        activity = helpActivity;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(activity, CompanyActivity.class);
        activity.startActivityForResult(intent, 0);
    }

}
