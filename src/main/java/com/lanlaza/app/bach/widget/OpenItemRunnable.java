/*
 * Posted by GridLoadThread to pass an item to MainActivity.resolveUrlAndFetch with a storage type
 * chosen by media type: 34 and 35 go as DROPBOX, any other type as STREAMING. It does nothing once
 * the grid's context is null, and the cast requires that context to be a MainActivity.
 */
package com.lanlaza.app.bach.widget;

import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.filemanager.StorageType;

final class OpenItemRunnable implements Runnable
{
    final GridLoadThread loader;
    private final int position;
    
    OpenItemRunnable(GridLoadThread loader, int position) {
        this.loader = loader;
        this.position = position;
    }
    
    public final void run() {
    	if (loader.gridView.context != null) {
    		if (loader.gridView.items.get(this.position).getMediaType() == 35 || loader.gridView.items.get(this.position).getMediaType() == 34) {
    			((MainActivity)loader.gridView.context).resolveUrlAndFetch(StorageType.DROPBOX, loader.gridView.items.get(this.position));
    		}
    		else {
    			((MainActivity)loader.gridView.context).resolveUrlAndFetch(StorageType.STREAMING, loader.gridView.items.get(this.position));
    		}
    	}
    }
}
