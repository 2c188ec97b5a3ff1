/*
 * Rebuilds ContentInfo objects through their Parcel constructor and allocates typed ContentInfo
 * arrays for ContentInfo.CREATOR.
 */
package com.lanlaza.filemanager;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentInfoCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new ContentInfo(in);
    }


    @Override
    public final Object[] newArray(int size) {
        return new ContentInfo[size];
    }
}
