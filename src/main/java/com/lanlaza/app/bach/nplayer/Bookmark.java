/*
 * Holds one int set at construction, and nothing in the class changes it afterwards; getPosition
 * and getTime both return that same value.
 */
package com.lanlaza.app.bach.nplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bookmark: one playback position in milliseconds. Parcel layout: that one int.
 */
public class Bookmark implements Parcelable {
    private int position;

    public Bookmark(int position) {
        this.position = position;
    }

    public Bookmark(Parcel in) {
        // Reads back exactly the one int that writeToParcel writes, so the two must change
        // together if another field is added.
        this.position = in.readInt();
    }

    public int getPosition() {
        return position;
    }

    public int getTime() {
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
    }

    public static final Parcelable.Creator CREATOR = new BookmarkCreator();
}
