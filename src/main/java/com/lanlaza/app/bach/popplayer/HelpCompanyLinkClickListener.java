/*
 * Starts the company screen from a link on the help screen, the same way as the company row:
 * startActivityForResult from the help activity with request code 0.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.view.View;

final class HelpCompanyLinkClickListener implements View.OnClickListener {
    final HelpActivity activity;
    
    HelpCompanyLinkClickListener(HelpActivity helpActivity) {
        activity = helpActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, CompanyActivity.class);
        activity.startActivityForResult(intent, 0);
    }

}
