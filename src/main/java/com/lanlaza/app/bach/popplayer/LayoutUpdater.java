/*
 * Applies the large gesture-overlay sizing: 49 and 34 text in unit 2, which is
 * TypedValue.COMPLEX_UNIT_SP, plus the layout params given at construction for the center layout.
 * Any of these views that is null is skipped. requestLayout makes the new params take effect.
 */
package com.lanlaza.app.bach.popplayer;

import android.widget.RelativeLayout;

final class LayoutUpdater implements Runnable {
    final PlayerActivity activity;
    private final RelativeLayout.LayoutParams layoutParams;

    LayoutUpdater(final PlayerActivity activity, final RelativeLayout.LayoutParams params) {
        this.activity = activity;
        this.layoutParams = params;
    }

    @Override
    public final void run() {
        if (activity.gestureText != null) {
            activity.gestureText.setTextSize(2, 49.0f);
        }
        if (activity.gestureTimeText != null) {
            activity.gestureTimeText.setTextSize(2, 34.0f);
        }
        if (activity.gestureCenterLayout != null) {
            activity.gestureCenterLayout.setLayoutParams(layoutParams);
            activity.gestureCenterLayout.requestLayout();
        }
    }
}
