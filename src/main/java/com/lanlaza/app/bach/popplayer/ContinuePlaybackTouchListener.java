/*
 * Gives press feedback on the continue-playback setting row. Action 0 (down) shows the pressed
 * icon and a grey row background, and action 1 (up) or 3 (cancel) restores the normal icon and a
 * transparent background. Returning false leaves the event to the view's own handling.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanlaza.app.bach.R;

final class ContinuePlaybackTouchListener implements View.OnTouchListener {
    final PlayerActivity activity;

    ContinuePlaybackTouchListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The row layout is looked up again on every touch event rather than cached.
        ViewGroup s = (ViewGroup) activity.findViewById(R.id.setting_continue_playback_layout);
        if (event.getAction() == 0) {
            activity.continuePlaybackButton.setImageResource(R.drawable.setting_back_on);
            s.setBackgroundColor(0xFF626262);

        } else if ((event.getAction() == 1) || (event.getAction() == 3)) {
            activity.continuePlaybackButton.setImageResource(R.drawable.setting_back);
            s.setBackgroundColor(0);
        }

        return false;
    }
}
