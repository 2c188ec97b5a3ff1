/*
 * Runnable posted by InitialItemLoader that loads the ContentInfo at its index through the landing
 * view's contentLoader, on the thread that runs the handler.
 */
package com.lanlaza.app.bach.widget;

import com.lanlaza.filemanager.ContentInfo;

final class LoaderItemSelector implements Runnable {
    final InitialItemLoader loader;
    private final int index;

    LoaderItemSelector(InitialItemLoader initialItemLoader, int i) {
        this.loader = initialItemLoader;
        this.index = i;
    }

    @Override
    public final void run() {
        this.loader.landingView.contentLoader.load((ContentInfo) this.loader.landingView.contents.get(this.index));
    }
}
