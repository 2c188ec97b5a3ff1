/*
 * Runs on the grid's handler to pass the item at the stored position to contentLoader.load;
 * GridLoadThread posts it for items it does not open directly.
 */
package com.lanlaza.app.bach.widget;

final class NotifyItemRunnable implements Runnable
{
    final GridLoadThread loader;
    private final int position;
    
    NotifyItemRunnable(GridLoadThread loader, int position) {
        this.loader = loader;
        this.position = position;
    }
    
    @Override
    public final void run() {
    	loader.gridView.contentLoader.load(loader.gridView.items.get(this.position));	
    }
}
