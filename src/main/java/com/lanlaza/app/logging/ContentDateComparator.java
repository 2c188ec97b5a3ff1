package com.lanlaza.app.logging;

import com.lanlaza.filemanager.ContentInfo;

import java.util.Comparator;

final class ContentDateComparator implements Comparator {
	@Override
	public final int compare(Object paramObject1, Object paramObject2) {
		ContentInfo ctxt1 = (ContentInfo) paramObject1;
		ContentInfo ctxt2 = (ContentInfo) paramObject2;
        // Orders by recently played time, newest first.
        return Long.compare(ctxt2.getRecentlyPlayedTime(), ctxt1.getRecentlyPlayedTime());
	}
}
