/*
 * Gives press feedback on the next button: right_all_on on action 0 (down) and right_all_off on 1
 * (up) or 3 (cancel). Other actions leave the image unchanged. Returning false leaves the event to
 * the view, so its click still fires.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class RightAllTouchListener implements View.OnTouchListener {
    final PlayerActivity activity;

    RightAllTouchListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 0) {
            activity.nextButton.setImageResource(R.drawable.right_all_on);
        } else if ((event.getAction() == 1) || (event.getAction() == 3)) {
            activity.nextButton.setImageResource(R.drawable.right_all_off);
        }
        return false;
    }
}
