/*
 * Runnable that, when run, asks the landing view's contentLoader to load the ContentInfo at the
 * stored index. The index must still be inside contents at that moment.
 */
package com.lanlaza.app.bach.widget;

import com.lanlaza.filemanager.ContentInfo;

final class AltIndexedItemSelector implements Runnable {
    final NexLandingView landingView;
    private final int index;

    AltIndexedItemSelector(NexLandingView landingView2, int i) {
        this.landingView = landingView2;
        this.index = i;
    }

    @Override
    public final void run() {
        this.landingView.contentLoader.load((ContentInfo) this.landingView.contents.get(this.index));
    }
}
