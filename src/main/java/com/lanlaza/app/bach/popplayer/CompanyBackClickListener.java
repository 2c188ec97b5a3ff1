/*
 * Makes a click act like the back key by calling CompanyActivity.onBackPressed. The clicked view
 * is not used.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class CompanyBackClickListener implements View.OnClickListener {

    final CompanyActivity activity;

    CompanyBackClickListener(final CompanyActivity activity) {
        this.activity = activity;
    }



    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
