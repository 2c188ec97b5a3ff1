/*
 * Runnable that hides the view's touch_effect_view with INVISIBLE (4). TouchEffectListener2 hands
 * it to runOnUi on ACTION_DOWN.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.bach.R;

final class TouchEffectResetTask implements Runnable {
    final TouchEffectListener2 parent;
    private final View view;

    TouchEffectResetTask(TouchEffectListener2 parent2, View view2) {
        this.parent = parent2;
        this.view = view2;
    }

    @Override
    public final void run() {
        this.view.findViewById(R.id.touch_effect_view).setVisibility(4);
    }
}
