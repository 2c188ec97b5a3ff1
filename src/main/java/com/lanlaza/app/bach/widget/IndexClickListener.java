/*
 * Click handler that reports its stored index to the landing view's listener as the selected item.
 * When no listener is set, the click is ignored.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

final class IndexClickListener implements View.OnClickListener {
    final NexLandingView landingView;
    private final int index;

    IndexClickListener(NexLandingView landingView2, int i) {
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
