/*
 * Makes a back view on the help screen behave like the system back key by calling the activity's
 * onBackPressed.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class HelpBackClickListener implements View.OnClickListener {
    final HelpActivity activity;
    
    HelpBackClickListener(HelpActivity helpActivity) {
        activity = helpActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

}
