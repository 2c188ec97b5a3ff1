/*
 * Static entry points that sort a list of ContentInfo in place, using either ContentComparator
 * with a mode or one of three single-field comparators.
 */
package com.lanlaza.app.logging;

import java.util.ArrayList;
import java.util.Collections;

public final class ContentSorter {
	public static void sortList(final ArrayList list, final int sortMode) {
		// A null list or one with fewer than two items is returned untouched, since there is
		// nothing to reorder.
		if (list == null || list.size() < 2) {
			VenusLog.debug("NexSort", "(sortList) list is null or size less then 1");
			return;
		}
		VenusLog.debug("NexSort", "SortMode : " + sortMode);
		Collections.sort(list, new ContentComparator(sortMode));
	}

    public static void sortByField(final ArrayList list, final int field) {
        // Field 1 selects created time, field 3 selects recently played time, and every other
        // value falls back to name order.
        if(field == 1){
            Collections.sort(list, new ContentSizeComparator());
        }else if(field == 3){
            Collections.sort(list, new ContentDateComparator());
        }else{
            Collections.sort(list, new ContentNameComparator());
        }
    }
}
