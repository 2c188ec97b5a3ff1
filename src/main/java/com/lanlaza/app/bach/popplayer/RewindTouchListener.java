/*
 * Gives press feedback on the rewind button: rewing_on on action 0 (down) and rewing_off on 1 (up)
 * or 3 (cancel). Other actions leave the image unchanged. Returning false leaves the event to the
 * view, so its click still fires.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class RewindTouchListener implements View.OnTouchListener {
    final PlayerActivity activity;

    RewindTouchListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 0) {
            activity.rewindButton.setImageResource(R.drawable.rewing_on);
        } else if ((event.getAction() == 1) || (event.getAction() == 3)) {
            activity.rewindButton.setImageResource(R.drawable.rewing_off);
        }
        return false;
    }
}
