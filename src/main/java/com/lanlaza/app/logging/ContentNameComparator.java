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
        ContentInfo ctxt1 = (ContentInfo) paramObject1;
        ContentInfo ctxt2 = (ContentInfo) paramObject2;

        // Order is case-insensitive and follows the default locale's collation. If either title is
        // null, both items compare by full URL, extension included.
        if (ctxt1.getTitle() != null && ctxt2.getTitle() != null) {
           return collator.compare(ctxt1.getTitle().toLowerCase(), ctxt2.getTitle().toLowerCase());
        } else {
            return collator.compare(ctxt1.getUrl().toLowerCase(), ctxt2.getUrl().toLowerCase());
        }
    }
}
