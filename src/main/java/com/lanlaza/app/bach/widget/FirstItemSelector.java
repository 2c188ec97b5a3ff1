/*
 * Runnable that loads the first entry of contents through the landing view's contentLoader. The
 * list must be non-empty when it runs, or get(0) throws.
 */
package com.lanlaza.app.bach.widget;

import com.lanlaza.filemanager.ContentInfo;

final class FirstItemSelector implements Runnable {
    final NexLandingView landingView;

    FirstItemSelector(NexLandingView landingView2) {
        this.landingView = landingView2;
    }

    @Override
    public final void run() {
        this.landingView.contentLoader.load((ContentInfo) this.landingView.contents.get(0));
    }
}
