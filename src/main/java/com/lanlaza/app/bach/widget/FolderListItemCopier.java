/*
 * Runnable that starts a thumbnail load for the list item at index by building a copy from the
 * item's extra info and flags.
 */
package com.lanlaza.app.bach.widget;

import com.lanlaza.filemanager.ContentInfo;

final class FolderListItemCopier implements Runnable {

	private final int index;
	final FolderListLoaderThread loader;

	FolderListItemCopier(FolderListLoaderThread folderlistloaderthread, int index) {
		loader = folderlistloaderthread;
		this.index = index;
	}

	@Override
	public final void run() {
		ContentInfo contentcopy = new ContentInfo(loader.listView.contents.get(index).getExtraInfo());
		contentcopy.setMediaType(loader.listView.contents.get(index).getFlags());
		// The copy-to-original entry is stored before load so the thumbnail callback can find the
		// row content from the copy it receives.
		loader.listView.thumbnailRequests.put(contentcopy, loader.listView.contents.get(index));
		loader.listView.thumbnailLoader.load(contentcopy);
	}
}
