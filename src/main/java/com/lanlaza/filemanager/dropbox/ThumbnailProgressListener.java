/*
 * ThumbnailLoader.fetchThumbnail creates one of these per thumbnail and passes it to its api.a
 * call together with the output stream.
 */
package com.lanlaza.filemanager.dropbox;

final class ThumbnailProgressListener extends com.dropbox.client2.l {
	final ThumbnailLoader tl;

	ThumbnailProgressListener(ThumbnailLoader thumbnailLoader) {
		tl = thumbnailLoader;
	}

	@Override
	public final void a(long downloaded, long total) {
		// Thumbnail downloads report no progress
	}
}
