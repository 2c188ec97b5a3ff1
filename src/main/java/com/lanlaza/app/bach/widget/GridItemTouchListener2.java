/*
 * Touch feedback for a grid item. ACTION_DOWN shows the touch effect view and queues
 * GridTouchEffectResetTask through the event listener's runOnUi, so the effect clears once that
 * task runs. Up or cancel hides the effect at once.
 */
package com.lanlaza.app.bach.widget;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class GridItemTouchListener2 implements View.OnTouchListener {
    GridItemTouchListener2(NexGridView nexGridview, View v) {
        this.gridView = nexGridview;
        this.rowView = v;
    }

    final NexGridView gridView;
    private final View rowView;
    
    @Override
	public final boolean onTouch(View paramView, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.rowView.findViewById(R.id.touch_effect_view).setVisibility(View.VISIBLE);
            gridView.eventListener.runOnUi(new com.lanlaza.app.bach.widget.GridTouchEffectResetTask(this, rowView));
        } else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
            this.rowView.findViewById(R.id.touch_effect_view).setVisibility(View.INVISIBLE);
        }
        // Returning false lets the item's click and long-click listeners still fire.
        return false;
	}
}
