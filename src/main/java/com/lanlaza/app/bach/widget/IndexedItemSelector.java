/*
 * Runnable that loads contents at the stored index through the landing view's contentLoader. It
 * runs on whatever thread executes it, and the index must be valid then.
 */
package com.lanlaza.app.bach.widget;

import com.lanlaza.filemanager.ContentInfo;

final class IndexedItemSelector implements Runnable {
    final NexLandingView landingView;
    private final int index;

    IndexedItemSelector(NexLandingView landingView2, int i) {
        this.landingView = landingView2;
        this.index = i;
    }

    @Override
    public final void run() {
        this.landingView.contentLoader.load((ContentInfo) this.landingView.contents.get(this.index));
    }
}
