/*
 * Runs off the UI thread to fill the grid with its first batch of cells and then start content
 * loading for the first items. It caps visibleItemCount at defaultSize and inflates one cell per
 * non-folder item. For each such cell it posts an attach runnable to the grid's handler and wires
 * click, long-click and touch listeners on it. It then polls until the grid has a child, posts
 * OpenItemRunnable or NotifyItemRunnable for up to ten items, and tells emptyListener the load is
 * complete. The visibleItemCount it writes is where MoreGridLoadThread later continues from.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class GridLoadThread extends Thread
{
    final NexGridView gridView;
    
    GridLoadThread(NexGridView gridView) {
        super();
        this.gridView = gridView;
    }
    
    @Override
    public final void run() {
        // visibleItemCount becomes min(items.size(), defaultSize): 25 items with defaultSize 12
        // gives 12, and 5 items gives 5.
        if (this.gridView.items.size() > this.gridView.defaultSize) {
            this.gridView.visibleItemCount = this.gridView.defaultSize;
        }
        else {
            this.gridView.visibleItemCount = this.gridView.items.size();
        }
        boolean cellPosted = false;
        for (int position = 0; position < this.gridView.visibleItemCount; ++position) {
            final ContentInfo contentInfo = this.gridView.items.get(position);
            // Interruption is checked once per item, so a cell already inflated and posted is
            // still attached.
            if (this.isInterrupted()) {
            	VenusLog.debug("NexGridView", "interrupted......");
                break;
            }
            // setItems has taken the folders out of the list, so position is also the cell index.
            if (!contentInfo.isFolder()) {
                // Inflation happens here on the loader thread; only attaching the cell to the grid
                // is posted to the handler.
                final View view = this.gridView.layoutInflater.inflate(this.gridView.displayMode, null);
                cellPosted = true;
                // Even positions start a new horizontal row and odd positions join the row the
                // previous even post created, so each row holds two cells. Posts to one handler
                // run in order, which keeps every odd cell behind its even partner.
                if (position % 2 == 0) {
                    this.gridView.handler.post((Runnable)new ItemAttachEvenRunnable(this, view, contentInfo, position));
                }
                else {
                	this.gridView.handler.post((Runnable)new ItemAttachOddRunnable(this, view, contentInfo, position));
                }
                // Each listener keeps the absolute position, which later indexes gridView.items.
                view.setOnClickListener((View.OnClickListener) new ItemClickListener2(this, view, position));
                view.setOnLongClickListener((View.OnLongClickListener) new ItemLongClickListener(this, view, position));
                view.setOnTouchListener((View.OnTouchListener) new ItemTouchListener2(this, view));
            }
        }
        // Wait until the first rows have been attached to the grid.
        while (cellPosted && this.gridView.getChildCount() == 0) {
        	try {
            	sleep(100L);
            } catch (Exception ex) {
            	VenusLog.debug("NexGridView", "exception occurs while waiting for the view being shown : " + ex.getMessage());
            	return;
            }
        }
        int preloadCount;
        // The preload count is min(items.size(), 10), independent of visibleItemCount: 25 items
        // gives 10, and 4 items gives 4.
        if (this.gridView.items.size() > 10) {
            preloadCount = 10;
        }
        else {
            preloadCount = this.gridView.items.size();
        }
        for (int position = 0; position < preloadCount; ++position) {
            if (this.isInterrupted()) {
            	VenusLog.debug("NexGridView", "interrupted......");
                break;
            }
            else if (this.gridView.items.get(position).getMediaType() == 35 || this.gridView.items.get(position).getMediaType() == 34 || this.gridView.items.get(position).getMediaType() == 16 || this.gridView.items.get(position).getMediaType() == 17 || this.gridView.items.get(position).getMediaType() == 18 || this.gridView.items.get(position).getMediaType() == 19) {
                try {
                	this.gridView.handler.post((Runnable)new OpenItemRunnable(this, position));
                }
                catch (Exception ex) {
                	VenusLog.debug("NexGridView", "222222 exception : " + ex.getMessage());
                	break;
                }
            }
            else {
                try {
                	this.gridView.handler.post((Runnable)new NotifyItemRunnable(this, position));
                }
                catch (Exception ex) {
                	VenusLog.debug("NexGridView", "222222 exception : " + ex.getMessage());
                	break;
                }
            }
        }
        // Reached whether the preload loop finished or broke early.
        if (this.gridView.emptyListener != null) {
        	this.gridView.emptyListener.onLoadComplete();
        }
    }
}
