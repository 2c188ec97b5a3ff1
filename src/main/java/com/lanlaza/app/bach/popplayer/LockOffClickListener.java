/*
 * Unlocks the player screen on click. It clears the activity's locked flag, resets the lock button
 * image and calls setScreenLocked(false) on the activity.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.R;

final class LockOffClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    LockOffClickListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.locked = false;
        activity.lockButton.setImageResource(R.drawable.lock_off_off);
        activity.setScreenLocked(false);
    }
}
