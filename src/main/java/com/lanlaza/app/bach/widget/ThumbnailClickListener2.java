/*
 * Click handler for a row's thumbnail. It logs the stored index and, if the landing view has a
 * listener, reports that index as selected. Without a listener, only the log runs.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;

final class ThumbnailClickListener2 implements View.OnClickListener {
    final NexLandingView landingView;
    private final int index;

    ThumbnailClickListener2(NexLandingView landingView2, int i) {
        this.landingView = landingView2;
        this.index = i;
    }

    @Override
    public final void onClick(View v) {
        VenusLog.debug("NexLandingView", "thumbnailImage : index : " + this.index);
        if (this.landingView.listener != null) {
            this.landingView.listener.notifyItemSelected(this.index);
        }
    }
}
