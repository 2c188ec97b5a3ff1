/*
 * Touch handler that shows a row's touch_effect_view while a press is down and hides it on release
 * or cancel.
 */
package com.lanlaza.app.bach.widget;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class TouchEffectListener2 implements View.OnTouchListener {
    final MoreGridLoadThread host;
    private final View view;

    TouchEffectListener2(MoreGridLoadThread host2, View view2) {
        this.host = host2;
        this.view = view2;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // 0 is ACTION_DOWN. The effect view becomes VISIBLE (0), and a TouchEffectResetTask is
        // handed to the grid view's eventListener.runOnUi to hide it again.
        if (event.getAction() == 0) {
            this.view.findViewById(R.id.touch_effect_view).setVisibility(0);
            this.host.gridView.eventListener.runOnUi(new TouchEffectResetTask(this, this.view));
        } else if (event.getAction() == 1 || event.getAction() == 3) {
            this.view.findViewById(R.id.touch_effect_view).setVisibility(4);
        }
        // Returning false leaves the event unconsumed, so the view's other handlers still receive
        // it.
        return false;
    }
}
