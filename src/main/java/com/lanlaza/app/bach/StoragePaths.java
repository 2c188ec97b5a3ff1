/*
 * Builds the export folder path once, when the class loads, under the external storage root.
 */
package com.lanlaza.app.bach;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {

	public final static String exportPath;
    
    static {
		// The path ends in a separator, so a root of /sdcard gives /sdcard/popplayer/export/ and a
		// file name can be appended directly.
		exportPath = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()
				.getAbsolutePath()))
				.append(File.separator).append("popplayer").append(File.separator).append("export")
				.append(File.separator).toString();
    }
}
