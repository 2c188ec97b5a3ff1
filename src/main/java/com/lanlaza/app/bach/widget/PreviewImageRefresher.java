/*
 * Runnable that resets the given ImageView to the landing view's defaultNoIcon bitmap. It reads
 * the field when it runs, not when it is created.
 */
package com.lanlaza.app.bach.widget;

import android.widget.ImageView;

final class PreviewImageRefresher implements Runnable {
    final NexLandingView landingView;
    private final ImageView imageView;

    PreviewImageRefresher(NexLandingView landingView2, ImageView imageView2) {
        this.landingView = landingView2;
        this.imageView = imageView2;
    }

    @Override
    public final void run() {
        this.imageView.setImageBitmap(this.landingView.defaultNoIcon);
    }
}
