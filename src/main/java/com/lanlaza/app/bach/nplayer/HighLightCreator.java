/*
 * Parcelable creator that rebuilds a HighLight from a Parcel through its Parcel constructor and
 * allocates HighLight arrays of the requested size.
 */
package com.lanlaza.app.bach.nplayer;

import android.os.Parcel;
import android.os.Parcelable;

final class HighLightCreator implements
Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new HighLight(source);

    }

    @Override
    public final Object[] newArray(int size) {
        return new HighLight[size];
    }
    
}
