/*
 * Unmarshals Bookmark objects from a Parcel through Bookmark's Parcel constructor and allocates
 * Bookmark arrays of the requested size.
 */
package com.lanlaza.app.bach.nplayer;

import android.os.Parcel;
import android.os.Parcelable;

final class BookmarkCreator implements
Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new Bookmark(source);

	}
	@Override
	public final Object[] newArray(int size) {
		return new Bookmark[size];
	}
}
