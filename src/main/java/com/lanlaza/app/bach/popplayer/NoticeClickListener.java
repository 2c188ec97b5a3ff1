/*
 * Opens NoticeActivity and then sets the activity's noticePending flag to true.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.view.View;

final class NoticeClickListener
        implements View.OnClickListener {

    NoticeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(activity, NoticeActivity.class);
        activity.startActivity(intent);
        activity.noticePending = true;
    }

    final MainActivity activity;
}
