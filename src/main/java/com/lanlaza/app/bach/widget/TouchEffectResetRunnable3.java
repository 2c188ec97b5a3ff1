/*
 * Sets the stored cell's touch_effect_view to INVISIBLE (4), undoing the VISIBLE state
 * ItemTouchListener2 gives it on touch down.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.bach.R;

final class TouchEffectResetRunnable3 implements Runnable
{
    final ItemTouchListener2 touchListener;
    private final View itemView;
    
    TouchEffectResetRunnable3(ItemTouchListener2 touchListener, View itemView) {
        this.touchListener = touchListener;
        this.itemView = itemView;
    }
    
    @Override
    public final void run() {
        this.itemView.findViewById(R.id.touch_effect_view).setVisibility(4);
    }
}
