/*
 * Parcelable creator for Content: createFromParcel hands the Parcel to Content's Parcel
 * constructor, and newArray allocates an empty Content array.
 */
package com.lanlaza.app.bach.nplayer;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentCreator implements
        Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel source) {
            return new Content(source);

        }

        @Override
        public final Object[] newArray(int size) {
            return new Content[size];
        }    
}
