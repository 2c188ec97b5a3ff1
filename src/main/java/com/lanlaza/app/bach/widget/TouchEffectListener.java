/*
 * Touch handler that shows a grid row's touch-effect overlay on press and hides it on release or
 * cancel. On press it also posts TouchEffectResetRunnable2 through the grid's item listener, which
 * hides the overlay again on the main thread.
 */
package com.lanlaza.app.bach.widget;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class TouchEffectListener implements View.OnTouchListener {
    final ContentLoaderThread loaderThread;
    private final View row;

    TouchEffectListener(ContentLoaderThread contentLoaderThread, View view) {
        this.loaderThread = contentLoaderThread;
        this.row = view;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            this.row.findViewById(R.id.touch_effect_view).setVisibility(View.VISIBLE);
            // The grid's item listener is used without a null check, so it must be set before rows
            // are touched.
            this.loaderThread.grid.itemListener.postToMainThread(new TouchEffectResetRunnable2(this, this.row));
            return false;
        }
        if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            this.row.findViewById(R.id.touch_effect_view).setVisibility(View.INVISIBLE);
            return false;
        }
        return false;
    }
}
