/*
 * Rebuilds NexELContentsItem objects from a Parcel through its Parcel constructor and allocates
 * NexELContentsItem arrays of the requested size during Parcelable unmarshalling.
 */
package com.lanlaza.app.bach.main;

import android.os.Parcel;
import android.os.Parcelable;

final class NexELContentsItemCreator implements
        Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new NexELContentsItem(source);

    }

    @Override
    public final Object[] newArray(int size) {
        return new NexELContentsItem[size];
    }
}
