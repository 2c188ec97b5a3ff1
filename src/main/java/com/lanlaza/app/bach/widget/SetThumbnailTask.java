/*
 * Runnable that sets a loaded thumbnail bitmap on an image view. It skips a bitmap that is null or
 * already recycled, because a recycled bitmap cannot be drawn.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanlaza.app.logging.VenusLog;

/**
 * Runnable that runs on the folder grid's UI handler and applies one loaded thumbnail.
 */
final class SetThumbnailTask implements Runnable {
	final ThumbnailLoadCallback2 owner;
	private final Bitmap bitmap;
	private final ImageView imageView;
	SetThumbnailTask(ThumbnailLoadCallback2 owner, Bitmap bitmap, ImageView imageView) {
		this.owner = owner;
		this.bitmap = bitmap;
		this.imageView = imageView;
	}				
	@Override
	public void run() {
		if(bitmap == null || bitmap.isRecycled()) {
			VenusLog.debug("NexFolderGridView", "Bitmap(" + bitmap + ") has been recyled. So it can't be accssed.");
			return;
		}
		imageView.setImageBitmap(bitmap);
	}
}
