/*
 * Background thread that builds the first batch of landing-view rows and then starts content
 * loading for the first few items. It only inflates layouts itself. Each row is filled and
 * attached by a Runnable posted to landingView.handler, and landingView.container carries the
 * current two-item row from one posted task to the next. Once the landing view has a child, it
 * posts a LoaderItemSelector for each of up to five items.
 */
package com.lanlaza.app.bach.widget;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.bach.R;

final class InitialItemLoader extends Thread {
    final NexLandingView landingView;

    InitialItemLoader(NexLandingView landingView2) {
        this.landingView = landingView2;
    }

    @Override
    public final void run() {
        try {
            // At most 25 items are laid out here. lastItemIndex records where NextItemsLoader
            // should continue.
            if (this.landingView.contents.size() > 25) {
                this.landingView.lastItemIndex = 25;
            } else {
                this.landingView.lastItemIndex = this.landingView.contents.size();
            }
            for (int i = 0; i < this.landingView.lastItemIndex; i++) {
                VenusLog.debug("NexLandingView", "11111111111    (" + i + ")");
                // An interrupt stops further rows from being queued, but rows already posted are
                // still added.
                if (isInterrupted()) {
                    VenusLog.debug("NexLandingView", "interrupted......");
                    break;
                }
                // Item 0 gets a full-width row, each odd item opens a new two-slot row, and the
                // next even item fills its second slot. With 6 items the rows are 0, 1-2, 3-4 and
                // 5 alone.
                if (i == 0) {
                    this.landingView.handler.post(new FirstRowAdder(this, this.landingView.inflater.inflate(R.layout.local_gridview_first_file_row, null), i));
                } else if (i % 2 == 1) {
                    this.landingView.handler.post(new HorizontalRowAdder(this, this.landingView.inflater.inflate(R.layout.local_gridview_file_row, null), i));
                } else {
                    this.landingView.handler.post(new SecondColumnAdder(this, this.landingView.inflater.inflate(R.layout.local_gridview_file_row, null), i));
                }
            }
            VenusLog.debug("NexLandingView", "NexLandingView.this.getChildCount() : " + this.landingView.getChildCount());
            // Polls every 100 ms until the first posted row is attached. The wait is skipped when
            // no items were queued, since no child would ever appear. An exception during sleep,
            // such as an interrupt, ends the thread.
            while (this.landingView.lastItemIndex > 0 && this.landingView.getChildCount() == 0) {
                try {
                    sleep(100L);
                } catch (Exception e) {
                    VenusLog.debug("NexLandingView", "exception occurs while waiting for the view being shown : " + e.getMessage());
                    return;
                }
            }
            // Only the first min(5, size) items get a load request. For example, 3 items give j =
            // 0, 1, 2.
            int size = 5;
            if (this.landingView.contents.size() <= 5) {
                size = this.landingView.contents.size();
            }
            for (int j = 0; j < size; j++) {
                VenusLog.debug("NexLandingView", "2222222222    (" + j + ")");
                if (isInterrupted()) {
                    VenusLog.debug("NexLandingView", "interrupted......");
                    return;
                }
                this.landingView.handler.post(new LoaderItemSelector(this, j));
            }
        } catch (Exception e2) {
            // Any other exception, for example from get() on a list that changed size, is only
            // logged and ends the thread.
            VenusLog.debug("NexLandingView", "Exception : " + e2.getMessage() + ", " + e2.getLocalizedMessage());
        }
    }
}
