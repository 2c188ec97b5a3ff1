/*
 * Comparator used by ContentSorter.sortByField when field is 1; it orders ContentInfo items by
 * created time, not by any size value, with newer items first.
 */
package com.lanlaza.app.logging;

import com.lanlaza.filemanager.ContentInfo;

import java.util.Comparator;

final class ContentSizeComparator implements Comparator {

    @Override
    public final int compare(Object paramObject1, Object paramObject2) {
        ContentInfo first = (ContentInfo) paramObject1;
        ContentInfo second = (ContentInfo) paramObject2;
        // Orders by created time, newest first.
        return Long.compare(second.getCreatedTime(), first.getCreatedTime());
    }
}
