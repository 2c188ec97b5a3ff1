/*
 * Background thread that builds the list view's rows in two passes. The first pass inflates up to
 * threshold rows and posts each row's add step to the handler. Folders and files use different
 * layouts and listeners, which are wired on this thread. After waiting for the handler to attach
 * rows, it posts an OpenDropboxTask for each non-folder among the first seven items. It then tells
 * the item listener that loading is complete. Interruption stops either pass early.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class ListLoaderThread extends Thread {
    final NexCloudListView list;

    ListLoaderThread(final NexCloudListView listView) {
        super();
        this.list = listView;
    }

    @Override
    public final void run() {
        // visibleCount is capped at threshold. For example, with 25 items and a threshold of 10,
        // rows 0 to 9 are built; with 4 items, all 4 are.
        if (this.list.items.size() > this.list.threshold) {
            this.list.visibleCount = this.list.threshold;
        }
        else {
            this.list.visibleCount = this.list.items.size();
        }
        for (int i = 0; i < this.list.visibleCount; ++i) {
            VenusLog.debug("NexCloudListView", "11111111111    (" + i + ")");
            final ContentInfo contentInfo = this.list.items.get(i);
            VenusLog.debug("NexCloudListView", contentInfo.toString());
            // Interruption is checked only after the item is fetched and logged, so one more item
            // is read before the loop stops.
            if (this.isInterrupted()) {
                break;
            }
            if (contentInfo.isFolder()) {
                final View inflate = this.list.inflater.inflate(this.list.folderRowLayout, null);
                // Adding the row is left to the handler; its listeners are attached here on the
                // loader thread right after posting.
                this.list.handler.post(new ListFolderAddRunnable(this, inflate, contentInfo, i));
                inflate.setOnClickListener(new ListFolderClickListener(this, i, contentInfo));
                inflate.setOnTouchListener(new ListFolderTouchListener(this, inflate, contentInfo));
            }
            else {
                final View inflate = this.list.inflater.inflate(this.list.fileRowLayout, null);
                this.list.handler.post(new ListItemAddRunnable(this, inflate, contentInfo, i));
                inflate.setOnClickListener(new ContentItemClickListener(this, i, inflate, contentInfo));
                inflate.setOnLongClickListener(new ContentItemLongClickListener(this, i));
                inflate.setOnTouchListener(new RowTouchListener(this, inflate, contentInfo));
                contentInfo.getPlayable();
            }
        }
        // With no items, nothing is posted, so the wait below is skipped.
        VenusLog.debug("NexCloudListView", "NexGridView.this.getChildCount() : " + this.list.getChildCount());
        // Wait until the posted rows have been added; give up if the wait fails.
        while (this.list.visibleCount > 0 && this.list.getChildCount() == 0) {
            try {
                this.sleep(100L);
                continue;
            }
            catch (Exception ex) {
                // Any exception from the sleep, including an interrupt, ends the thread here, so
                // no thumbnail tasks are posted and onLoadComplete is not called.
                VenusLog.debug("NexCloudListView", "exception occfurs while waiting for the view being shown : " + ex.getMessage());
            }
            return;
        }
        int limit;
        // The second pass scans the first seven items regardless of threshold. With 12 items,
        // indices 0 to 6 are checked and folders among them are skipped.
        if (this.list.items.size() > 7) {
            limit = 7;
        }
        else {
            limit = this.list.items.size();
        }
        for (int i = 0; i < limit; ++i) {
            if (!this.list.items.get(i).isFolder()) {
                VenusLog.debug("NexCloudListView", "2222222222    (" + i + ")");
                if (this.isInterrupted()) {
                    VenusLog.debug("NexCloudListView", "interrupted......");
                    break;
                }
                try {
                    this.list.handler.post(new OpenDropboxTask(this, i));
                }
                catch (Exception ex2) {
                    // A failed post stops the pass but still falls through to onLoadComplete.
                    VenusLog.debug("NexCloudListView", "222222 exception : " + ex2.getMessage());
                    break;
                }
            }
        }
        if (this.list.itemListener != null) {
            this.list.itemListener.onLoadComplete();
        }
    }
}
