/*
 * Receives loaded thumbnails and routes each one to the image view of its grid cell, posting the
 * bitmap assignment to the grid's handler as a ThumbnailSetTask. The item is marked selectable
 * once loading ends, whether or not a bitmap arrived. The exceptions are the early returns for a
 * missing context or path type 2.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.thumbnail.ThumbnailCallback;

/**
 * 썸네일 로드 Callback
 *
 */
final class GridThumbnailLoadCallback implements ThumbnailCallback {
    GridThumbnailLoadCallback(NexGridView view){
        this.gridView = view;
    }
    
    final NexGridView gridView;
    
    @Override
    public final void onThumbnailLoaded(ContentInfo info, Bitmap bitmap) {
    	if (this.gridView.context == null) 
    		return;
    	
    	MainActivity activity = (MainActivity)this.gridView.context;
		int pathType = activity.checkFileManagerExists(info.getUrl());
		if(pathType == 2)
			return;

		if (bitmap == null || this.gridView.items == null || this.gridView.items.size() == 0) {
			info.setSelectable(true);	
			return;
		}
    	int childCount = this.gridView.getChildCount();
    	int index = -1;
    	index = this.gridView.items.indexOf(info);
    	info.setSelectable(true);
    	if (index < 0)
    		return;
    	
    	// Each grid child holds two cells, so index 5 maps to row 5 / 2 = 2 and cell 5 % 2 = 1,
    	// the second child.
    	ViewGroup vg = (ViewGroup)this.gridView.getChildAt(index / 2);
    	if (vg != null) {
	    	ViewGroup vgTarget = null; 
	    	if ((index % 2) == 0) {
	    		vgTarget = (ViewGroup)vg.getChildAt(0);
	    	} else {
	    		vgTarget = (ViewGroup)vg.getChildAt(1);
	    	}
	    	if (vgTarget == null) {
	    		VenusLog.debug("NexGridView", "vgTarget is null");
	    	} else {
		    	ImageView thumbnailImageView = (ImageView)vgTarget.findViewById(R.id.thumbnail_image);
		    	// The view update goes through the handler, so it runs on that handler's thread
		    	// rather than the caller's.
		    	this.gridView.handler.post(new ThumbnailSetTask(this, bitmap, thumbnailImageView));
	    	}
    	}
    }
}
