/*
 * Calls contentLoader.load for the item at the stored position, looking the item up in items only
 * when it runs.
 */
package com.lanlaza.app.bach.widget;

final class NotifyMoreItemRunnable implements Runnable
{
    final NexGridView gridView;
    private final int position;
    
    NotifyMoreItemRunnable(NexGridView gridView, int position) {
        this.gridView = gridView;
        this.position = position;
    }
    
    @Override
    public final void run() {
    	gridView.contentLoader.load(gridView.items.get(position));
    }
}
