/*
 * Runnable that frees a grid thumbnail bitmap and shows grid.defaultIcon in its image view
 * instead.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ThumbnailBitmapReplacer implements Runnable {

	private final Bitmap bitmap;
	private final ImageView imageView;
	final NexFolderGridView grid;

	ThumbnailBitmapReplacer(NexFolderGridView grid, Bitmap bitmap, ImageView imageView) {
		this.grid = grid;
		this.bitmap = bitmap;
		this.imageView = imageView;
	}

	@Override
	public final void run() {
		// After recycle the bitmap cannot be drawn, so the view is switched to the default icon in
		// the same run.
		bitmap.recycle();
		imageView.setImageBitmap(null);
		imageView.setImageBitmap(grid.defaultIcon);
	}
}
