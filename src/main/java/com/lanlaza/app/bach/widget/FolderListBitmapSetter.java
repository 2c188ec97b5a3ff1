/*
 * Runnable, posted by the folder-list thumbnail callback, that puts a loaded bitmap into a row's
 * thumbnail image, or only logs when the bitmap is missing or recycled.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanlaza.app.logging.VenusLog;

final class FolderListBitmapSetter implements Runnable {

	private final Bitmap bitmap;
	private final ImageView thumbnailImage;
	final FolderListThumbnailCallback callback;

	FolderListBitmapSetter(FolderListThumbnailCallback folderlistthumbnailcallback, Bitmap bitmap,
			ImageView thumbnailImage) {
		callback = folderlistthumbnailcallback;
		this.bitmap = bitmap;
		this.thumbnailImage = thumbnailImage;
	}

	@Override
	public final void run() {
		// A recycled bitmap can no longer be drawn, so it is skipped rather than attached to the
		// view.
		if( bitmap != null && !bitmap.isRecycled() )
		{
			thumbnailImage.setImageBitmap(this.bitmap);
		}
		else
		{			
			VenusLog.debug("NexFolderListView", "Bitmap(" + this.bitmap + ") has been recyled. So it can't be accssed.");
		}
	}
}
