package com.lanlaza.filemanager.dropbox;

import android.content.Context;

/**
 * Listing state kept by LocalDevice; it holds nothing yet.
 */
public final class FileListState {

	public FileListState(Context context) {
	}
}
