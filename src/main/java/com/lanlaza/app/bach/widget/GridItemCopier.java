/*
 * Runnable that requests a grid thumbnail: it copies the item at index from its extra info and
 * flags, maps the copy to the original in thumbnailRequests, then loads the copy.
 */
package com.lanlaza.app.bach.widget;

import com.lanlaza.filemanager.ContentInfo;

final class GridItemCopier implements Runnable {

	private final int index;
	final GridThumbnailLoader loader;

	GridItemCopier(GridThumbnailLoader gridThumbnailLoader, int index) {
		loader = gridThumbnailLoader;
		this.index = index;
	}

	@Override
	public final void run() {
		ContentInfo contentcopy = new ContentInfo(loader.grid.contents.get(index).getExtraInfo());
		contentcopy.setMediaType(loader.grid.contents.get(index).getFlags());
		loader.grid.thumbnailRequests.put(contentcopy, loader.grid.contents.get(index));
		loader.grid.thumbnailLoader.load(contentcopy);
	}
}
