/*
 * Gives press feedback on the fast-forward button: forward_on on action 0 (down) and forward_off
 * on 1 (up) or 3 (cancel). Other actions leave the image unchanged. Returning false lets the view
 * still handle the event, click included.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class ForwardTouchListener implements View.OnTouchListener {
    final PlayerActivity activity;

    ForwardTouchListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 0) {
            activity.fastForwardButton.setImageResource(R.drawable.forward_on);
        } else if ((event.getAction() == 1) || (event.getAction() == 3)) {
            activity.fastForwardButton.setImageResource(R.drawable.forward_off);
        }
        return false;
    }
}
