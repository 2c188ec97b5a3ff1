/*
 * Runs off the UI thread to append the next batch of cells after those already shown. It advances
 * visibleItemCount by defaultSize, capped at items.size(). For each new position it inflates a
 * cell, posts an even or odd attach runnable and sets click, long-click and touch listeners.
 * Unlike GridLoadThread, it does not skip folders, wait for attachment or preload content.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.filemanager.ContentInfo;

final class MoreGridLoadThread extends Thread
{
    final NexGridView gridView;
    
    MoreGridLoadThread(NexGridView gridView) {
        super();
        this.gridView = gridView;
    }
    
    @Override
    public final void run() {
        int position = this.gridView.visibleItemCount;
        // Example: with visibleItemCount 12, defaultSize 12 and 25 items, 24 < 25, so positions 12
        // to 23 load. On the next run 36 >= 25 caps the count at 25, and only position 24 loads.
        if (this.gridView.visibleItemCount + this.gridView.defaultSize >= this.gridView.items.size()) {
            this.gridView.visibleItemCount = this.gridView.items.size();
        }
        else {
            this.gridView.visibleItemCount += this.gridView.defaultSize;
        }
        while (position < this.gridView.visibleItemCount && !this.isInterrupted()) {
            final ContentInfo contentInfo = this.gridView.items.get(position);
            final View view = this.gridView.layoutInflater.inflate(this.gridView.displayMode, null);
            // Parity of the absolute position picks the row, so a batch starting on an odd
            // position finishes the last row of the previous batch.
            if (position % 2 == 0) {
                this.gridView.handler.post((Runnable)new MoreItemAttachEvenRunnable(this, view, contentInfo, position));
            }
            else {
            	this.gridView.handler.post((Runnable)new MoreItemAttachOddRunnable(this, view, contentInfo, position));
            }
            view.setOnClickListener((View.OnClickListener) new MoreItemClickListener(this, view, position));
            view.setOnLongClickListener((View.OnLongClickListener) new MoreItemLongClickListener(this, position));
            view.setOnTouchListener((View.OnTouchListener) new TouchEffectListener2(this, view));
            ++position;
        }
    }
}
