/*
 * Carries one playable item's id, URLs, resume position, playback flags and its bookmark and
 * highlight lists across Android Parcels. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them, because a Parcel stores no field names and a mismatch shifts
 * every later read. ContentCreator calls that constructor when the system unmarshals a Content.
 */
package com.lanlaza.app.bach.nplayer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Content implements Parcelable {
    private String contentId;
    private String contentUrl;
    private String thumbnailUrl;
    private int lastPosition;
    private boolean autoPlay;
    private boolean repeat;
    private boolean subtitleOn = false;
    
    /**
     * Initialized at declaration, so both lists already exist when the Parcel constructor body
     * fills them with readTypedList.
     */
    private ArrayList bookmarks = new ArrayList();
    private ArrayList highLights = new ArrayList();

    public Content () {
        
    }
    
    public Content (Parcel in) {
        contentId = in.readString();
        contentUrl = in.readString();
        thumbnailUrl = in.readString();
        this.lastPosition = in.readInt();
        // Booleans travel as ints: a stored 1 reads as true and any other value as false, matching
        // the 1 or 0 written by writeToParcel.
        this.autoPlay = (in.readInt() == 1 ? true : false);
        this.repeat = (in.readInt() == 1 ? true : false);
        this.subtitleOn = (in.readInt() == 1 ? true : false);
        in.readTypedList(bookmarks, Bookmark.CREATOR);
        in.readTypedList(highLights, HighLight.CREATOR);
        
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentId);
        dest.writeString(contentUrl);
        dest.writeString(thumbnailUrl);
        dest.writeInt(lastPosition);
        dest.writeInt(this.autoPlay ? 1 : 0);
        dest.writeInt(this.repeat ? 1 : 0);
        dest.writeInt(this.subtitleOn ? 1 : 0);
        dest.writeTypedList(bookmarks);
        dest.writeTypedList(highLights);
       
    }
    
    public static final Parcelable.Creator CREATOR
    = new ContentCreator();
}
