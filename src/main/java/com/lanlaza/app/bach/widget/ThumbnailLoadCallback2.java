/*
 * Callback for finished thumbnail loads in the folder grid. thumbnailRequests maps the loaded
 * content back to its directory, the directory's index in contents locates its grid cell, and a
 * SetThumbnailTask is posted to uiHandler so the image view is updated on that handler's thread.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.thumbnail.ThumbnailCallback;

final class ThumbnailLoadCallback2 implements ThumbnailCallback {
	final NexFolderGridView folderGrid;
	ThumbnailLoadCallback2(NexFolderGridView folderGrid) {
		this.folderGrid = folderGrid;
	}
	@Override
	public void onThumbnailLoaded(ContentInfo thumbnailContent, Bitmap bitmap) {
		// Results are dropped when the grid has no contents or no context.
		if(folderGrid.contents == null || folderGrid.contents.size() == 0 || folderGrid.context == null) return;
		ContentInfo directory = folderGrid.thumbnailRequests.get(thumbnailContent);
		int index = folderGrid.contents.indexOf(directory);
		// thumbnailRequests must hold an entry for this content, because directory is dereferenced
		// right away.
		VenusLog.debug("NexFolderGridView", "44444444444   bitmap : " + bitmap + ", thumbnail content : " + thumbnailContent.getUrl() + ", directory : " + directory.getUrl() + ", directory.getNumOfContents() : " + directory.getOrder());
		// The directory becomes selectable even when it is no longer listed or the bitmap is null.
		directory.setSelectable(true);
		if(index < 0) return;
		if(bitmap != null) {
			// two items per grid row
			ViewGroup vgRow = (ViewGroup) folderGrid.getChildAt(index / 2);
			// A row that is not built yet (null child) means the thumbnail is skipped.
			if(vgRow == null) return;
			ViewGroup vgTarget = null;
			if(index % 2 == 0) {
				vgTarget = (ViewGroup) vgRow.getChildAt(0);
			} else {
				vgTarget = (ViewGroup) vgRow.getChildAt(1);
			}
			if(vgTarget == null) {
				VenusLog.debug("NexFolderGridView", "vgTarget is null");
				return;
			}
			
			final ImageView mvThumbnail = (ImageView) vgTarget.findViewById(R.id.thumbnail_image);		
			// The bitmap is handed over rather than set here, so the view is touched only on the
			// UI handler's thread.
			folderGrid.uiHandler.post(new SetThumbnailTask(this, bitmap, mvThumbnail));
		}
		
	}					
	
}
