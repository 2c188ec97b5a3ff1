/*
 * Touch handler that shows a grid row's touch-effect overlay on press and hides it on release or
 * cancel. On press it also posts GridTouchEffectResetRunnable through the item listener. When that
 * runs on the main thread it hides the overlay whether or not a release arrived.
 */
package com.lanlaza.app.bach.widget;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class GridTouchEffectListener implements View.OnTouchListener {
    final NexCloudGridView gridView;
    private final View row;

    GridTouchEffectListener(NexCloudGridView gridView, View view) {
        this.gridView = gridView;
        this.row = view;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            this.row.findViewById(R.id.touch_effect_view).setVisibility(View.VISIBLE);
            // The item listener is used without a null check, so it must be set before any row is
            // touched.
            this.gridView.itemListener.postToMainThread(new GridTouchEffectResetRunnable(this, this.row));
            return false;
        }
        if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            this.row.findViewById(R.id.touch_effect_view).setVisibility(View.INVISIBLE);
            return false;
        }
        return false;
    }
}
