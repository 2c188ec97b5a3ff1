/*
 * Calls contentLoader.load for the item at the stored position, reading items only when it runs.
 */
package com.lanlaza.app.bach.widget;

final class NotifyOuterItemRunnable implements Runnable
{
    final NexGridView gridView;
    private final int position;
    
    NotifyOuterItemRunnable(NexGridView gridView, int position) {
        this.gridView = gridView;
        this.position = position;
    }
    
    @Override
    public final void run() {
    	gridView.contentLoader.load(gridView.items.get(position));
    }
}
