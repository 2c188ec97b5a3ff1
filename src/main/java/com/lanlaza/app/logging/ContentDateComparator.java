/*
 * Comparator used by ContentSorter.sortByField when field is 3; a ContentInfo with a larger
 * recently played time sorts earlier.
 */
package com.lanlaza.app.logging;

import com.lanlaza.filemanager.ContentInfo;

import java.util.Comparator;

final class ContentDateComparator implements Comparator {
	@Override
	public final int compare(Object paramObject1, Object paramObject2) {
		ContentInfo first = (ContentInfo) paramObject1;
		ContentInfo second = (ContentInfo) paramObject2;
        // Orders by recently played time, newest first.
        return Long.compare(second.getRecentlyPlayedTime(), first.getRecentlyPlayedTime());
	}
}
