/*
 * Comparator used by ContentSorter.sortByField for any field other than 1 or 3, ordering
 * ContentInfo items by lowercased title, or by URL, under the default-locale collator.
 */
package com.lanlaza.app.logging;

import com.lanlaza.filemanager.ContentInfo;

import java.text.Collator;
import java.util.Comparator;

final class ContentNameComparator implements Comparator {

    final Collator collator;

    ContentNameComparator() {
        collator = Collator.getInstance();
    }

    @Override
    public final int compare(Object paramObject1, Object paramObject2) {
        ContentInfo first = (ContentInfo) paramObject1;
        ContentInfo second = (ContentInfo) paramObject2;

        // Titles are used only when both are non-null; if either is null, both items are compared
        // by URL.
        if (first.getTitle() != null && second.getTitle() != null) {
           return collator.compare(first.getTitle().toLowerCase(), second.getTitle().toLowerCase());
        } else {
            return collator.compare(first.getUrl().toLowerCase(), second.getUrl().toLowerCase());
        }
    }
}
