package com.lanlaza.app.logging;

import com.lanlaza.filemanager.ContentInfo;

import java.util.Comparator;

final class ContentSizeComparator implements Comparator {

    @Override
    public final int compare(Object paramObject1, Object paramObject2) {
        ContentInfo ctxt1 = (ContentInfo) paramObject1;
        ContentInfo ctxt2 = (ContentInfo) paramObject2;
        // Orders by created time, newest first.
        return Long.compare(ctxt2.getCreatedTime(), ctxt1.getCreatedTime());
    }
}
