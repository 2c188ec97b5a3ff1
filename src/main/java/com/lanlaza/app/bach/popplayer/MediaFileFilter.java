/*
 * Decides which entries MediaFileScanner keeps when listing a directory: every subdirectory, a
 * file named .nomedia, and files whose name ends in one of the listed video, audio or playlist
 * extensions.
 */
package com.lanlaza.app.bach.popplayer;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

final class MediaFileFilter implements FileFilter {

	final MediaFileScanner scanner;

	MediaFileFilter(MediaFileScanner mediaFileScanner) {
    	scanner = mediaFileScanner;
    }

	@Override
	public final boolean accept(File pathname) {
    	// Lower-casing with Locale.ROOT makes the match case-insensitive whatever the device
    	// language, so CLIP.MP4 passes as .mp4.
    	String fileName = pathname.getName().toLowerCase(Locale.ROOT);

    	// Directories pass with no name check so the scanner can recurse into them, and .nomedia
    	// passes so scanDirectory can see it.
    	return ((pathname.isDirectory())
        		|| (fileName.compareTo(".nomedia") == 0)

        		|| (fileName.endsWith(".mp4"))
        		|| (fileName.endsWith(".avi"))
        		|| (fileName.endsWith(".3gp"))
        		|| (fileName.endsWith(".mkv"))
        		|| (fileName.endsWith(".mpeg"))
        		|| (fileName.endsWith(".mpg"))
        		|| (fileName.endsWith(".asf"))
        		|| (fileName.endsWith(".f4v"))
        		|| (fileName.endsWith(".flv"))
        		|| (fileName.endsWith(".m4v"))
        		|| (fileName.endsWith(".mov"))
        		|| (fileName.endsWith(".rm"))
        		|| (fileName.endsWith(".vob"))
        		|| (fileName.endsWith(".wmv"))
        		|| (fileName.endsWith(".ts"))
        		|| (fileName.endsWith(".tp"))
        		|| (fileName.endsWith(".3g2"))

        		|| (fileName.endsWith(".mp3"))
        		|| (fileName.endsWith(".aac"))
        		|| (fileName.endsWith(".ogg"))
        		|| (fileName.endsWith(".amr"))
        		|| (fileName.endsWith(".m4a"))
        		|| (fileName.endsWith(".wma"))
        		|| (fileName.endsWith(".m3u"))
        		|| (fileName.endsWith(".m3u8"))
        		|| (fileName.endsWith(".webm"))
        	);
    }
}
