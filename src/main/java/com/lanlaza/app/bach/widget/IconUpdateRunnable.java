/*
 * Puts one of the grid's shared default icons into a thumbnail view. Folders titled ".." get the
 * back icon and other folders get the folder icon. Files get the audio or the generic file icon by
 * media type.
 */
package com.lanlaza.app.bach.widget;

import android.widget.ImageView;

import com.lanlaza.filemanager.ContentInfo;

final class IconUpdateRunnable implements Runnable {
    
	private final ImageView imageView;
	private final ContentInfo info;    
    final NexCloudGridView grid;
    
	IconUpdateRunnable(NexCloudGridView grid, ContentInfo info, ImageView imageView) {
        this.info = info;
        this.imageView = imageView;
        this.grid = grid;
    }
    
	/**
	 * set thumbnail with default(audio/folder/file)
	 */
    @Override
    public void run() {
        if (this.info.isFolder()) {
        	// Only an exact ".." title is treated as the parent entry. getTitle() must not return
        	// null here.
        	if (this.info.getTitle().equals ("..")) {
        		this.imageView.setImageBitmap(this.grid.backIcon);
        	} else {
        		this.imageView.setImageBitmap(this.grid.folderIcon);
        	}        		
        } else {
    		// media type 35 gets the audio icon
    		if (this.info.getMediaType () == 35) {
    			this.imageView.setImageBitmap(this.grid.audioIcon);
    		} else {
    			this.imageView.setImageBitmap(this.grid.fileIcon);
        	}        		        	
        }
    }
}
