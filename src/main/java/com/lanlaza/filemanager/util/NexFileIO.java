package com.lanlaza.filemanager.util;

import java.io.File;

/**
 * Small file helpers used by the local source, the cloud thumbnail cache and the download page.
 */
public final class NexFileIO {

	/** Creates the folder and any missing parents; true when it exists afterwards. */
	public static boolean makeDirectory(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	public static boolean reNameFile(File from, File to) {
		return from.renameTo(to);
	}

	public static boolean deleteFile(File file) {
		return file.delete();
	}
}
