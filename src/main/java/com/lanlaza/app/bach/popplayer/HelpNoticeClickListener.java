/*
 * Opens the notice screen from the help screen on click, using a plain startActivity, so unlike
 * the company listeners no result comes back.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.view.View;

final class HelpNoticeClickListener implements View.OnClickListener {
    final HelpActivity activity;
    
    HelpNoticeClickListener(HelpActivity helpActivity) {
        activity = helpActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, NoticeActivity.class);
        activity.startActivity(intent);
    }

}
