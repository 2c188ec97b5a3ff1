/*
 * Holds the metadata of one listed item (title, locations, timestamps, media and type codes,
 * selection and folder flags, highlight list) and moves it between Android components as a
 * Parcelable. Five constructors fill it: blank, from a single URL, as a partial copy, from
 * explicit fields, and from a Parcel. The Parcel constructor and writeToParcel must read and write
 * the fields in the same order, because a Parcel carries no field names. ContentInfoCreator calls
 * the Parcel constructor when the platform rebuilds an instance. The remaining members are plain
 * accessors over the private fields.
 */
package com.lanlaza.filemanager;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanlaza.app.bach.nplayer.HighLight;

import java.util.ArrayList;

public class ContentInfo implements Parcelable {

	private String title;
	private String url;
	private String link;
	private String thumbnailPath;
	private String parentPath;
	private String subtitleUrl;
	/**
	 * No getter or setter touches these two. They are only carried through the copy constructor,
	 * the Parcel round trip and toString.
	 */
	private String dummy1;
	private String dummy2;
	private String extraInfo;
	private String mimeType;
	private long createdTime;
	private long expiredTime;
	private long recentlyPlayedTime;
	private long modifiedTime;
	private long duration;
	private int playable;
	/**
	 * Reset to 0 by the copy constructor and written last to the Parcel.
	 */
	private int flags;
	private int order;
	private int mediaType;
	private int contentType;
	private boolean checked;
	private boolean folder;
	private boolean shared;
	/**
	 * Read and written through isThumbnailRequested and setThumbnailRequested, although toString
	 * still labels it mIsMarked.
	 */
	private boolean marked;
	private boolean selectable;

	/**
	 * Raw list of HighLight objects that only the Parcel constructor fills. getHighlights returns
	 * this same instance, so edits made by callers change what writeToParcel sends.
	 */
	private ArrayList highlights = new ArrayList();

	public ContentInfo() {
		this.title = null;
		this.url = null;
		this.link = null;
		this.thumbnailPath = null;
		this.parentPath = null;
		this.subtitleUrl = null;
		this.dummy1 = null;
		this.dummy2 = null;
		this.createdTime = 0L;
		this.expiredTime = 0L;
		this.recentlyPlayedTime = 0L;
		this.modifiedTime = 0L;
		this.duration = 0L;
		this.mediaType = 0;
		// 0x000000FF (255) is the default here and in the URL constructor, while the
		// explicit-field constructor uses 0xFFFFFFFF. Code comparing contentType therefore cannot
		// assume a single default.
		this.contentType = 0x000000FF;
		this.mimeType = null;
		this.playable = 0;
		this.checked = false;
		this.folder = false;
		this.shared = false;
		this.marked = false;
		this.selectable = false;
		this.order = 0;
		this.extraInfo = null;
		this.flags = 0;
	}

	public ContentInfo(String url) {
		this.title = null;
		this.url = url;
		// link starts equal to url, and setLink can later make the two differ.
		this.link = url;
		this.thumbnailPath = null;
		this.parentPath = null;
		this.subtitleUrl = null;
		this.dummy1 = null;
		this.dummy2 = null;
		this.createdTime = 0L;
		this.expiredTime = 0L;
		this.recentlyPlayedTime = 0L;
		this.modifiedTime = 0L;
		this.duration = 0L;
		this.mediaType = 0;
		this.contentType = 0x000000FF;
		this.mimeType = null;
		this.playable = 0;
		this.checked = false;
		this.folder = false;
		this.shared = false;
		this.marked = false;
		this.selectable = false;
		this.order = 0;
		this.extraInfo = null;
		this.flags = 0;
	}

	/**
	 * Copies every scalar and string field by reference except order, extraInfo and flags, which
	 * are reset to 0 or null. highlights is not copied, so the copy starts with its own empty
	 * list. A null argument throws NullPointerException at the first field read.
	 */
	public ContentInfo(ContentInfo info) {
		this.title = info.title;
		this.url = info.url;
		this.link = info.link;
		this.thumbnailPath = info.thumbnailPath;
		this.parentPath = info.parentPath;
		this.subtitleUrl = info.subtitleUrl;
		this.dummy1 = info.dummy1;
		this.dummy2 = info.dummy2;
		this.createdTime = info.createdTime;
		this.expiredTime = info.expiredTime;
		this.recentlyPlayedTime = info.recentlyPlayedTime;
		this.modifiedTime = info.modifiedTime;
		this.duration = info.duration;
		this.mediaType = info.mediaType;
		this.contentType = info.contentType;
		this.mimeType = info.mimeType;
		this.playable = info.playable;
		this.checked = info.checked;
		this.folder = info.folder;
		this.shared = info.shared;
		this.marked = info.marked;
		this.selectable = info.selectable;
		this.order = 0;
		this.extraInfo = null;
		this.flags = 0;
	}

	public ContentInfo(
			String title, String url, String link, String parentPath, int mediaType,
			String mimeType,
			long modifiedTime, long duration, long createdTime, long recentlyPlayedTime,
			int playable
	) {
		this.title = title;
		this.url = url;
		this.link = link;
		this.thumbnailPath = null;
		this.parentPath = parentPath;
		this.subtitleUrl = null;
		this.dummy1 = null;
		this.dummy2 = null;
		this.createdTime = createdTime;
		this.expiredTime = 0L;
		this.recentlyPlayedTime = recentlyPlayedTime;
		this.modifiedTime = modifiedTime;
		this.duration = duration;
		this.mediaType = mediaType;
		this.mimeType = mimeType;
		// All bits set, so the int field reads back as -1.
		this.contentType = 0xFFFFFFFF;
		this.playable = playable;
		this.checked = false;
		this.folder = false;
		this.shared = false;
		this.marked = false;
		this.selectable = false;
		this.order = 0;
		this.extraInfo = null;
		this.flags = 0;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: highlights, eight strings, five longs,
	 * mediaType, contentType, five booleans, playable, mimeType, order, extraInfo, flags. Adding,
	 * removing or reordering a field on one side but not the other shifts every later value.
	 */
	public ContentInfo(Parcel in) {
		this.highlights = new ArrayList();
		in.readTypedList(this.highlights, HighLight.CREATOR);
		this.title = in.readString();
		this.url = in.readString();
		this.link = in.readString();
		this.parentPath = in.readString();
		this.subtitleUrl = in.readString();
		this.thumbnailPath = in.readString();
		this.dummy1 = in.readString();
		this.dummy2 = in.readString();
		this.modifiedTime = in.readLong();
		this.duration = in.readLong();
		this.createdTime = in.readLong();
		this.expiredTime = in.readLong();
		this.recentlyPlayedTime = in.readLong();
		this.mediaType = in.readInt();
		this.contentType = in.readInt();
		// Booleans travel as ints. Only 1 reads as true; every other value becomes false.
		this.checked = (in.readInt() == 1);
		this.folder = (in.readInt() == 1);
		this.shared = (in.readInt() == 1);
		this.marked = (in.readInt() == 1);
		this.selectable = (in.readInt() == 1);
		this.playable = in.readInt();
		this.mimeType = in.readString();
		this.order = in.readInt();
		this.extraInfo = in.readString();
		this.flags = in.readInt();
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getUrl() {
		return this.url;
	}

	public final String getLink() { return this.link; }
	public final void setLink(String link) { this.link = link; }

	public final String getThumbnailPath() { return this.thumbnailPath; }
	public final void setThumbnailPath(String thumbnailPath) { this.thumbnailPath = thumbnailPath; }

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getParentPath() { return this.parentPath; }
	public final void setParentPath(String parentPath) { this.parentPath = parentPath; }

	public final long getCreatedTime() {
		return this.createdTime;
	}

	public final void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public final long getExpiredTime() {
		return this.expiredTime;
	}

	public final void setExpiredTime(long expiredTime) { this.expiredTime = expiredTime; }

	public final long getRecentlyPlayedTime() {
		return this.recentlyPlayedTime;
	}

	public final void setRecentlyPlayedTime(long recentlyPlayedTime) {
		this.recentlyPlayedTime = recentlyPlayedTime;
	}

	public final int getMediaType() {
		return this.mediaType;
	}

	public final void setMediaType(int mediaType) { this.mediaType = mediaType; }

	public final void setContentType(int contentType) {this.contentType = contentType;}

	public final boolean isChecked() {
		return this.checked;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	public final long getDuration() {
		return this.duration;
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	public final boolean isFolder() {
		return this.folder;
	}

	public final void setFolder(boolean folder) {
		this.folder = folder;
	}

	public final void setModifiedTime(long modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public final long getModifiedTime() {
		return this.modifiedTime;
	}

	public final int getPlayable() {
		return this.playable;
	}

	public final void setPlayable(int playable) {
		this.playable = playable;
	}

	/**
	 * Accepts 0 through 6 inclusive. For example, the default 0 passes, while -1 or 7 fail.
	 */
	public final boolean isValidMediaType() {
		return ((this.mediaType >= 0) && (this.mediaType <= 6));
	}

	public final String getMimeType() {
		return this.mimeType;
	}

	public final void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public final boolean isSelectable() {
		return this.selectable;
	}

	public final void setSelectable(boolean set) {
		this.selectable = set;
	}

	public final ArrayList getHighlights() {
		return this.highlights;
	}

	public final int getOrder() {
		return this.order;
	}

	public final void setOrder(int order) {
		this.order = order;
	}

	public final String getExtraInfo() {
		return this.extraInfo;
	}

	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	/** Whether a folder row's thumbnail request has been sent (kept in the marked flag). */
	public final boolean isThumbnailRequested() {
		return this.marked;
	}

	public final void setThumbnailRequested(boolean requested) {
		this.marked = requested;
	}

	/** Called for file rows before they are shown; nothing needs loading ahead here. */
	public final void prepare() {
	}

	public final int getFlags() {
		return this.flags;
	}

	public final void setFlags(int value) {
		this.flags = value;
	}

	@Override
	public String toString() {
		// Omits modifiedTime, selectable, order, extraInfo, flags and highlights. Ends with a
		// newline so that consecutive entries log on separate lines.
		return
				"mTitle : " + this.title +
						", mUrl : " + this.url +
						", link : " + this.link +
						", mParentPath : " + this.parentPath +
						", mSubtitleUrl : " + this.subtitleUrl +
						", mThumbnailPath : " + this.thumbnailPath +
						", mDummy1 : " + this.dummy1 +
						", mDummy2 : " + this.dummy2 +
						", mCreatedTime : " + this.createdTime +
						", mRecentlyPlayedTime : " + this.recentlyPlayedTime +
						", mExpiredTime : " + this.expiredTime +
						", mDuration : " + this.duration +
						", mMimeType : " + this.mimeType +
						", mMediaType : " + this.mediaType +
						", mContentType : " + this.contentType +
						", mIsChecked : " + this.checked +
						", mIsFolder : " + this.folder +
						", mIsShared : " + this.shared +
						", mIsMarked : " + this.marked +
						", mPlayable : " + this.playable + "\n";
	}

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// writeTypedList needs every element to be Parcelable, and the reader restores them with
		// HighLight.CREATOR, so the list must hold only HighLight objects for the round trip to
		// match.
		out.writeTypedList(this.highlights);
		out.writeString(this.title);
		out.writeString(this.url);
		out.writeString(this.link);
		out.writeString(this.parentPath);
		out.writeString(this.subtitleUrl);
		out.writeString(this.thumbnailPath);
		out.writeString(this.dummy1);
		out.writeString(this.dummy2);
		out.writeLong(this.modifiedTime);
		out.writeLong(this.duration);
		out.writeLong(this.createdTime);
		out.writeLong(this.expiredTime);
		out.writeLong(this.recentlyPlayedTime);
		out.writeInt(this.mediaType);
		out.writeInt(this.contentType);
		out.writeInt(this.checked ? 1 : 0);
		out.writeInt(this.folder ? 1 : 0);
		out.writeInt(this.shared ? 1 : 0);
		out.writeInt(this.marked ? 1 : 0);
		out.writeInt(this.selectable ? 1 : 0);
		out.writeInt(this.playable);
		out.writeString(this.mimeType);
		out.writeInt(this.order);
		out.writeString(this.extraInfo);
		out.writeInt(this.flags);
	}

	/**
	 * The platform looks up this static field by name to rebuild instances; ContentInfoCreator
	 * does the work.
	 */
	public static final Parcelable.Creator CREATOR = new ContentInfoCreator();
}
