/*
 * Background thread that extends the landing view by up to maxVisibleItems more items, starting at
 * lastItemIndex. It posts one row task per item to the handler, using the same odd/even pairing as
 * the initial load.
 */
package com.lanlaza.app.bach.widget;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.bach.R;

final class NextItemsLoader extends Thread {
    final NexLandingView landingView;

    NextItemsLoader(NexLandingView landingView2) {
        this.landingView = landingView2;
    }

    @Override
    public final void run() {
        int startIndex = this.landingView.lastItemIndex;
        // Example: lastItemIndex 25, maxVisibleItems 10 and 30 contents give 35 >= 30.
        // lastItemIndex becomes 30, and items 25 to 29 are queued.
        if (this.landingView.lastItemIndex + this.landingView.maxVisibleItems >= this.landingView.contents.size()) {
            this.landingView.lastItemIndex = this.landingView.contents.size();
        } else {
            this.landingView.lastItemIndex = this.landingView.lastItemIndex + this.landingView.maxVisibleItems;
        }
        VenusLog.debug("NexLandingView", "setNextItems() : startIndex : " + startIndex + ", mLastItemIndex : " + this.landingView.lastItemIndex);
        // An interrupt stops queueing, but lastItemIndex has already moved to the new end.
        for (int i = startIndex; i < this.landingView.lastItemIndex && !isInterrupted(); i++) {
            // An even position is added to the container left by the most recent odd row.
            if (i % 2 == 1) {
                this.landingView.handler.post(new NextHorizontalRowAdder(this, this.landingView.inflater.inflate(R.layout.local_gridview_file_row, null), i));
            } else {
                this.landingView.handler.post(new NextSecondColumnAdder(this, this.landingView.inflater.inflate(R.layout.local_gridview_file_row, null), i));
            }
        }
    }
}
