/*
 * Gives press feedback on the seek-interval setting row. Action 0 (down) sets the button's pressed
 * background and a grey row, and 1 (up) or 3 (cancel) restores the normal background and a
 * transparent row. The button's background is changed rather than its image. Returning false
 * leaves the event to the view.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanlaza.app.bach.R;

final class SeekIntervalTouchListener implements View.OnTouchListener {
    final PlayerActivity activity;

    SeekIntervalTouchListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The row layout is looked up again on every touch event rather than cached.
        ViewGroup s = (ViewGroup) activity.findViewById(R.id.setting_seek_interval_layout);
        if (event.getAction() == 0) {
            activity.seekIntervalButton.setBackgroundResource(R.drawable.setting_seek_on);
            s.setBackgroundColor(0xFF626262);

        } else if ((event.getAction() == 1) || (event.getAction() == 3)) {
            activity.seekIntervalButton.setBackgroundResource(R.drawable.setting_seek);
            s.setBackgroundColor(0);
        }

        return false;
    }
}
