/*
 * Locks the player screen on click. It sets the locked flag, gives both the lock and unlock
 * buttons the lock_off image, and calls setScreenLocked(true).
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.R;

final class LockOnClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    LockOnClickListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.locked = true;
        activity.lockButton.setImageResource(R.drawable.lock_off);
        activity.unlockButton.setImageResource(R.drawable.lock_off);
        activity.setScreenLocked(true);
    }
}
