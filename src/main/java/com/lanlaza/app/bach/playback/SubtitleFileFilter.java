/*
 * Accepts subtitle files ending in .smi, .sub or .srt in any letter case. The file name without
 * its extension must be a case-sensitive prefix of the media file's name.
 */
package com.lanlaza.app.bach.playback;

import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

public final class SubtitleFileFilter implements FilenameFilter {
	private final String[] SUBTITLE_EXTENSIONS = { ".SMI", ".SUB", ".SRT" };
	private File mediaFile;
	private String mediaFileName;

	public SubtitleFileFilter(String aMediaFilePath) {
		this.mediaFile = new File(aMediaFilePath);
		this.mediaFileName = this.mediaFile.getName();
		Log.i("devuser", "mStrMediaFileName : " + this.mediaFileName);
	}

	@Override
	public final boolean accept(File aDir, String aName) {
		// Example: for movie.avi, movie.srt and mov.SMI match, while a name with no dot never
		// matches.
		if (aName.contains(".")) {
			String str1 = aName.substring(0, aName.lastIndexOf('.'));

			for (String str2 : SUBTITLE_EXTENSIONS) {
				if ((aName.toUpperCase(Locale.ROOT).endsWith(str2))
						&& (this.mediaFileName.startsWith(str1))) {
					return true;
				}
			}
		}
		return false;
	}
}
