/*
 * Step posted on touch-down by GridTouchEffectListener. It hides the row's touch-effect overlay,
 * so the highlight is cleared even when no up or cancel event reaches the row.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.bach.R;

final class GridTouchEffectResetRunnable implements Runnable {
    final GridTouchEffectListener touchListener;
    private final View row;

    GridTouchEffectResetRunnable(GridTouchEffectListener gridTouchEffectListener, View view) {
        this.touchListener = gridTouchEffectListener;
        this.row = view;
    }

    @Override
    public final void run() {
        this.row.findViewById(R.id.touch_effect_view).setVisibility(View.INVISIBLE);
    }
}
