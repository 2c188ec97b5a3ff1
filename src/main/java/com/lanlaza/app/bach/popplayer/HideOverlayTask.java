/*
 * Runnable that hides the CloudFragment's progress layout as INVISIBLE, so the layout keeps its
 * space in the view hierarchy.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class HideOverlayTask implements Runnable {

    final CloudFragment overlay;

    HideOverlayTask(CloudFragment overlay) {
        this.overlay = overlay;
    }

    public final void run() {
        overlay.progressLayout.setVisibility(View.INVISIBLE);
    }
}
