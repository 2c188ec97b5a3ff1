/*
 * Passes the item at the stored position to MainActivity.resolveUrlAndFetch, choosing DROPBOX for
 * media types 34 and 35 and STREAMING for the rest. It does nothing once the context is null, and
 * the cast needs that context to be a MainActivity.
 */
package com.lanlaza.app.bach.widget;

import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.filemanager.StorageType;

final class OpenOuterItemRunnable implements Runnable
{
	final NexGridView gridView;
    private final int position;
    
    OpenOuterItemRunnable(NexGridView gridView, int position) {
        this.gridView = gridView;
        this.position = position;
    }
    
    public final void run() {
    	if (gridView.context != null) {
    		if (gridView.items.get(this.position).getMediaType() == 35 || gridView.items.get(this.position).getMediaType() == 34) {
    			((MainActivity)gridView.context).resolveUrlAndFetch(StorageType.DROPBOX, gridView.items.get(this.position));
    		}
    		else {
    			((MainActivity)gridView.context).resolveUrlAndFetch(StorageType.STREAMING, gridView.items.get(this.position));
    		}
    	}

    }
}
