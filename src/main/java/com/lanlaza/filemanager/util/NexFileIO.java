package com.lanlaza.filemanager.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small file helpers used by the local source, the cloud thumbnail cache, the download page and
 * the views that decode their icons.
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

	/** Decodes a drawable's raw stream and closes the stream. */
	public static Bitmap decodeRawResource(Resources resources, int resId) {
		InputStream in = resources.openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// the bitmap is already decoded
			}
		}
	}
}
