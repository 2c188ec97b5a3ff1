/*
 * Step posted on touch-down by TouchEffectListener. It hides the row's touch-effect overlay so the
 * highlight clears even when no up or cancel event arrives.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.bach.R;

final class TouchEffectResetRunnable2 implements Runnable {
    final TouchEffectListener touchListener;
    private final View row;

    TouchEffectResetRunnable2(TouchEffectListener touchEffectListener, View view) {
        this.touchListener = touchEffectListener;
        this.row = view;
    }

    @Override
    public final void run() {
        this.row.findViewById(R.id.touch_effect_view).setVisibility(View.INVISIBLE);
    }
}
