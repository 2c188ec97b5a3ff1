/*
 * Shows a cell's touch overlay while a finger is down and hides it on release or cancel, never
 * consuming the event.
 */
package com.lanlaza.app.bach.widget;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class ItemTouchListener2 implements View.OnTouchListener
{
    final GridLoadThread loader;
    private final View itemView;
    
    ItemTouchListener2(GridLoadThread loader, View itemView) {
        this.loader = loader;
        this.itemView = itemView;
    }
    
    public final boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN. A reset is queued through eventListener.runOnUi, so the overlay also
        // hides when no up event arrives.
        if (event.getAction() == 0) {
            final View touchEffectView = this.itemView.findViewById(R.id.touch_effect_view);
            touchEffectView.setVisibility(0);
            loader.gridView.eventListener.runOnUi(new TouchEffectResetRunnable3(this, this.itemView));
        }
        else if (event.getAction() == 1 || event.getAction() == 3) {
            this.itemView.findViewById(R.id.touch_effect_view).setVisibility(4);
        }
        // Returning false lets the view's click and long-click handling see the same event.
        return false;
    }
}
