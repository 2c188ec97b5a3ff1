/*
 * Makes a click act like the back key by calling UsageActivity.onBackPressed. The clicked view is
 * not used.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class UsageBackClickListener implements View.OnClickListener {

    final UsageActivity activity;

    UsageBackClickListener(final UsageActivity activity) {
        this.activity = activity;
    }



    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
