/*
 * Click handler that passes its stored index to the landing view's listener as selected. It does
 * nothing while no listener is set.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

final class ItemClickListener3 implements View.OnClickListener {
    final NexLandingView landingView;
    private final int index;

    ItemClickListener3(NexLandingView landingView2, int i) {
        this.landingView = landingView2;
        this.index = i;
    }

    @Override
    public final void onClick(View v) {
        if (this.landingView.listener != null) {
            this.landingView.listener.notifyItemSelected(this.index);
        }
    }
}
