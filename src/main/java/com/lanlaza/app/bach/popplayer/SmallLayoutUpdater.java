/*
 * Applies the smaller gesture-overlay sizing: 36 and 24 sp text, against 49 and 34 in
 * LayoutUpdater, plus the given params on the center layout. It uses the three views without null
 * checks, so they must exist when it runs.
 */
package com.lanlaza.app.bach.popplayer;

import android.widget.RelativeLayout;

final class SmallLayoutUpdater implements Runnable {
    final PlayerActivity activity;
    private final RelativeLayout.LayoutParams layoutParams;

    SmallLayoutUpdater(final PlayerActivity activity, final RelativeLayout.LayoutParams params) {
        this.activity = activity;
        this.layoutParams = params;
    }

    @Override
    public final void run() {
        activity.gestureText.setTextSize(2, 36.0f);
        activity.gestureTimeText.setTextSize(2, 24.0f);
        activity.gestureCenterLayout.setLayoutParams(layoutParams);
        activity.gestureCenterLayout.requestLayout();
    }
}
