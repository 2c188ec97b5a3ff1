package com.lanlaza.app.bach.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contents item that can travel in a Parcel. Only NexELContentsItemCreator names it, and nothing
 * gives it any fields, so it carries no data.
 */
final class NexELContentsItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new NexELContentsItemCreator();

    NexELContentsItem(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
