/*
 * Orders ContentInfo items for ContentSorter.sortList according to a numeric sort mode chosen at
 * construction. Mode 0 sorts by name without extension, using the locale collator, with title or
 * URL as the source. Mode 1 sorts by created time and mode 3 by recently played time, newest first
 * in both. Mode 2 sorts by type, and any other mode reports every pair as equal.
 */
package com.lanlaza.app.logging;

import com.lanlaza.filemanager.ContentInfo;

import java.text.Collator;
import java.util.Comparator;

final class ContentComparator implements Comparator {

	private final int sortMode;
	final Collator collator;

	ContentComparator(int type) {
		this.sortMode = type;
		this.collator = Collator.getInstance();
	}

	@Override
	public final int compare(Object object, Object object1) {
		ContentInfo first = (ContentInfo) object;
		ContentInfo second = (ContentInfo) object1;
		return compareContent(first, second);
	}

	private int compareContent(ContentInfo ci1, ContentInfo ci2) {

		int ret = -1;

		switch (sortMode) {
		case 0: // name, without extension
			if (ci1.getTitle() != null && ci2.getTitle() != null) {
				try {
					// Text up to the last dot is compared, so "Song.mp3" and "song.wav" both
					// reduce to "song" and compare equal. With no dot, lastIndexOf gives -1 and
					// substring throws, and the catch compares the whole lowercased titles
					// instead.
					ret = collator.compare(ci1.getTitle()
							.substring(0, ci1.getTitle().lastIndexOf("."))
							.toLowerCase(),
							ci2.getTitle()
									.substring(0, ci2.getTitle().lastIndexOf("."))
									.toLowerCase());
				} catch (Exception ex) {
					ret = collator.compare(ci1.getTitle().toLowerCase(), ci2
							.getTitle().toLowerCase());
				}
			} else {
				try {
					ret = collator
							.compare(ci1.getUrl()
									.substring(0, ci1.getUrl().lastIndexOf("."))
									.toLowerCase(), ci2.getUrl()
									.substring(0, ci2.getUrl().lastIndexOf("."))
									.toLowerCase());
				} catch (Exception ex) {
					ret = collator.compare(ci1.getUrl().toLowerCase(), ci2.getUrl()
							.toLowerCase());
				}
			}
			break;
		case 1: // created time, newest first
			// Arguments are swapped, so a larger (newer) time sorts first.
			ret = Long.compare(ci2.getCreatedTime(), ci1.getCreatedTime());
			break;
		case 2: // type: folders by media type, files by extension
			// Two folders order by media type difference, and a folder always precedes a file.
			if (ci1.isFolder() && ci2.isFolder()) {
				ret = ci1.getMediaType() - ci2.getMediaType();
			} else if (ci1.isFolder() || ci2.isFolder()) {
				ret = ci1.isFolder() ? -1 : 1;
			} else {
				try {
					// The extension is the text after the last dot; with no dot, -1 + 1 = 0 takes
					// the whole title.
					String ext1 = ci1.getTitle().substring(ci1.getTitle().lastIndexOf(".") +1,
							ci1.getTitle().length());
					String ext2 = ci2.getTitle().substring(ci2.getTitle().lastIndexOf(".") +1 ,
							ci2.getTitle().length());
					if(ext1 != null && ext2 != null){
						VenusLog.debug("[NexSort1]", "sort : "+ ext1 + "/" +ext2);
						ret = collator.compare(ext1, ext2);						
					}
				} catch (IndexOutOfBoundsException ex){
					ex.printStackTrace();
				}
			}
			break;
		case 3: // recently played time, newest first
			ret = Long.compare(ci2.getRecentlyPlayedTime(), ci1.getRecentlyPlayedTime());
			break;
		default:
			// Equal for every pair, so Collections.sort, which is stable, leaves the list order
			// unchanged.
			ret = 0;
			break;
		}
		return ret;
	}
}
