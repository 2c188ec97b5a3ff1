/*
 * Receives finished thumbnails for the folder list: it maps the loaded copy back to the original
 * content through thumbnailRequests, marks it selectable, and posts a FolderListBitmapSetter for
 * the matching row's thumbnail_image.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.thumbnail.ThumbnailCallback;

final class FolderListThumbnailCallback implements ThumbnailCallback {
	final NexFolderListView listView;

	FolderListThumbnailCallback(NexFolderListView listView) {
		super();
		this.listView = listView;
	}

	/* Thumbnail loaded */
	@Override
	public final void onThumbnailLoaded(ContentInfo contentcopy, Bitmap bitmap) {
		// Results that arrive after the list's contents are gone or emptied, or its context is
		// cleared, are ignored.
		if (listView.contents == null) {

			return ;
		}
		if (listView.contents.size() == 0 || listView.context == null) {

			return;
		}
		ContentInfo contentcopy1 = listView.thumbnailRequests.get(contentcopy);
		// The original's position in contents is used as the child index of its row.
		int idx = listView.contents.indexOf(contentcopy1);
		// The content becomes selectable even when no bitmap was produced.
		contentcopy1.setSelectable(true);
		if (bitmap != null) {
			VenusLog.debug("NexFolderListView", "44444444444   bitmap : " + bitmap + ", thumbnail content : " + contentcopy.getUrl() + ", directory : "
					+ contentcopy1.getUrl() + ", size : " + contentcopy1.getOrder());

			ViewGroup vgTarget = (ViewGroup) listView.getChildAt(idx);
			
			if (vgTarget == null) {
				VenusLog.debug("NexFolderListView", "vgTarget is null");
				return;
			}
			ImageView thumbnailImage = (ImageView) vgTarget.findViewById(R.id.thumbnail_image);

			listView.uiHandler.post(new FolderListBitmapSetter(this, bitmap, thumbnailImage));
		}
	}

}
