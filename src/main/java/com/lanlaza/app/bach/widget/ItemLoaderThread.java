package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.filemanager.ContentInfo;

/**
 * Builds the next 24 cells of the Dropbox grid, from lastItemIndex on, posting each to the grid's
 * handler: an even index starts a row and an odd one is appended to it.
 */
final class ItemLoaderThread extends Thread {

    final NexCloudGridView gridView;

    ItemLoaderThread(NexCloudGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        int start = gridView.lastItemIndex;
        int end = Math.min(start + gridView.pageSize, gridView.contents.size());
        gridView.lastItemIndex = end;
        // Never started: the folder row runnables only read its grid.
        ContentLoaderThread folderRows = new ContentLoaderThread(gridView);
        for (int i = start; i < end && !isInterrupted(); i++) {
            ContentInfo ci = gridView.contents.get(i);
            if (ci.isFolder()) {
                View view = gridView.inflater.inflate(gridView.folderRowLayout, null);
                gridView.handler.post(i % 2 == 0 ? new FolderRowAttachRunnable(folderRows, view, ci, i)
                        : new FolderRowAppendRunnable(folderRows, view, ci, i));
                view.setOnClickListener(new ContentClickCallback(this, i, ci));
                view.setOnTouchListener(new FolderTouchListener(this, view));
            } else {
                View view = gridView.inflater.inflate(gridView.fileRowLayout, null);
                gridView.handler.post(i % 2 == 0 ? new ContentRowAttachRunnable(this, view, ci, i)
                        : new CloudRowRefresher(this, view, ci, i));
                view.setOnClickListener(new ContentClickListener(this, i, view, ci));
                view.setOnLongClickListener(new ContentLongClickListener(this, i, view));
                view.setOnTouchListener(new ItemTouchEffectListener(this, view));
            }
        }
    }
}
