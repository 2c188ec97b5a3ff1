package com.lanlaza.filemanager.thumbnail;

import android.graphics.Bitmap;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

/**
 * Worker job that finds one item's thumbnail and reports it through the loader's callback on the
 * pool thread. It takes the loader's generation when built and returns without a callback if
 * release has raised it since.
 */
final class ThumbnailLoadTask implements Runnable {
	final ThumbnailLoader loader;
	private final ContentInfo info;
	private final int generation;
	
	
	ThumbnailLoadTask(ThumbnailLoader loader, ContentInfo info) {
		this.loader = loader;
		this.info = info;
		this.generation = loader.generation;
	}

	@Override
	public final void run() {
		if (generation != loader.generation) {
			return;
		}
		Bitmap thumb = null;
		String index = info.getUrl();
		VenusLog.debug("[ThumbnailLoader2]", "getThumbnail from download");
		if ( loader.history.isExist(index) ) {
			int flag = loader.history.getFlag(index);
			// Flag 0 means an earlier load found nothing, so null is reported without retrying.
			// Flags 1 and 2 read the cached JPEG. Flag -1 from a fresh row, or any other value,
			// loads the thumbnail again.
			switch ( flag ) {
				case 0 : {
					break;
				}
				case 1 :
				case 2 : {
					thumb = loader.history.getThumb(index);
						
					break;
				}
				default : {
					thumb = loader.loadThumbnail(info);
					break;
				}
			}
		}
		else {
			// The row must exist before loadThumbnail, because its updateItem and updateThumb only
			// change rows that exist.
			loader.history.addItem(index, 0, -1);
			thumb = loader.loadThumbnail(info);
		}

		loader.callback.onThumbnailLoaded(info, thumb);
	}
}
