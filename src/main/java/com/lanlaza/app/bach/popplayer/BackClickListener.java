/*
 * Forwards a click to the search activity's back handling, so the on-screen button behaves like
 * the system back key.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final SearchActivity activity;

    BackClickListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
