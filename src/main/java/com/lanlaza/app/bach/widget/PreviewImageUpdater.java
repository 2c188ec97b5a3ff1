/*
 * Runnable that shows the landing view's defaultNoIcon in the given ImageView. The field is read
 * at run time, so the current value at that moment is used.
 */
package com.lanlaza.app.bach.widget;

import android.widget.ImageView;

final class PreviewImageUpdater implements Runnable {
    final NexLandingView landingView;
    private final ImageView imageView;

    PreviewImageUpdater(NexLandingView landingView2, ImageView imageView2) {
        this.landingView = landingView2;
        this.imageView = imageView2;
    }

    @Override
    public final void run() {
        this.imageView.setImageBitmap(this.landingView.defaultNoIcon);
    }
}
