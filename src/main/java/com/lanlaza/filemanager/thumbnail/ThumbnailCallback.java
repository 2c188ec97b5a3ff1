/*
 * Receives each item with its thumbnail, or null, from the loader's worker or calling thread.
 */
package com.lanlaza.filemanager.thumbnail;

import android.graphics.Bitmap;

import com.lanlaza.filemanager.ContentInfo;

public interface ThumbnailCallback {
	void onThumbnailLoaded(ContentInfo info, Bitmap bm);
}
