/*
 * Runnable that hides a grid row's touch effect view; GridItemTouchListener2 queues it on
 * ACTION_DOWN, so the effect clears even when no up event follows.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.bach.R;

final class GridTouchEffectResetTask implements Runnable {
    GridTouchEffectResetTask(GridItemTouchListener2 paramView, View v) {
        this.touchListener = paramView;
        this.rowView = v;
    }

    final GridItemTouchListener2 touchListener;
    private final View rowView;
    
    @Override
    public final void run() {
        this.rowView.findViewById(R.id.touch_effect_view).setVisibility(View.INVISIBLE);
    }
}
