/*
 * Opens the usage screen from the help screen on click, with setClass naming the target activity
 * and no result expected back.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.view.View;

final class HelpUsageClickListener implements View.OnClickListener {
    
    final HelpActivity activity;
    
    HelpUsageClickListener(HelpActivity helpActivity) {
        activity = helpActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, UsageActivity.class);
        activity.startActivity(intent);
    }

}
