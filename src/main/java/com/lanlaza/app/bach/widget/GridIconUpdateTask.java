/*
 * Runnable that gives an image view a default bitmap chosen by the item's media type and sets the
 * grid's shared showPlayTime flag, so whichever of these tasks ran last decides the flag.
 */
package com.lanlaza.app.bach.widget;

import android.widget.ImageView;

import com.lanlaza.filemanager.ContentInfo;

final class GridIconUpdateTask implements Runnable { 

	GridIconUpdateTask(NexGridView nexGridview, ContentInfo contentInfo, ImageView imageView) {
		this.gridView = nexGridview;
		this.contentInfo = contentInfo;
		this.imageView = imageView;
    }

	final NexGridView gridView;
    private final ContentInfo contentInfo;
    private final ImageView imageView;
    
	@Override
	public final void run() {
		// Types 2 and 5 turn play time on. Types 16, 17 and 18 use the stream icon, and 34 and 35
		// reuse the file and audio icons; all five turn play time off. Any other type leaves both
		// the image and the flag unchanged.
		if (this.contentInfo.getMediaType() == 2) {
			this.imageView.setImageBitmap(this.gridView.defaultAudioIcon);
			gridView.showPlayTime = true;
		} else if (this.contentInfo.getMediaType() == 5) {
			this.imageView.setImageBitmap(gridView.defaultFileIcon);
			gridView.showPlayTime = true;
		} else if (this.contentInfo.getMediaType() == 17) {
			imageView.setImageBitmap(gridView.defaultStreamIcon);
			gridView.showPlayTime = false;
		} else if (this.contentInfo.getMediaType() == 18) {
			imageView.setImageBitmap(gridView.defaultStreamIcon);
			gridView.showPlayTime = false;
		} else if (this.contentInfo.getMediaType() == 16) {
			imageView.setImageBitmap(gridView.defaultStreamIcon);
			gridView.showPlayTime = false;
		} else if (this.contentInfo.getMediaType() == 34) {
			this.imageView.setImageBitmap(gridView.defaultFileIcon);
			gridView.showPlayTime = false;
		} else if (this.contentInfo.getMediaType() == 35) {
			this.imageView.setImageBitmap(gridView.defaultAudioIcon);
			gridView.showPlayTime = false;
		}
	}
}
