/*
 * Singleton front end over PopularContentDatabase that keeps per-url records of played media:
 * content rows, detail rows, history, bookmarks, favorites and playback times. saveContentInfo
 * writes the content row only the first time a url is seen but records history on every call. The
 * two recently-played readers turn history cursor rows into ContentInfo objects. They skip media
 * types 2 and 35 and, for type 5, drop the history of local files no longer on disk. A static
 * listener hears onStart and onComplete around each list read.
 */
package com.lanlaza.cache;

import android.content.Context;
import android.database.Cursor;

import com.lanlaza.app.bach.CloudCommand;
import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.FileManagerListener;
import com.lanlaza.filemanager.StorageType;

import java.io.File;
import java.util.ArrayList;

public final class ContentCenter
{
    /**
     * Created lazily by getInstance, so the context of the first call builds the store and later
     * contexts are ignored.
     */
    private static ContentCenter instance = null;
    PopularContentDatabase store;
    private ContentCenter(Context context)
    {
        this.store = PopularContentDatabase.getInstance(context);
    }

    public static ContentCenter getInstance(Context context)
    {
        if (instance == null) {
            instance = new ContentCenter(context);
        }
        return instance;
    }

    /**
     * Static and shared by every caller; once a non-null listener is set, later setListener calls
     * leave it unchanged.
     */
    private static FileManagerListener listener;
    public static void setListener(FileManagerListener l)
    {
    	if (listener == null) {
	        listener = l;
	    }
    }

    public final int countByUrl(String url)
    {
        return this.store.getPlayable(url);
    }

    /**
     * Clears every record kept for url (content, detail, favorite, bookmarks and history) and
     * always returns 0, whatever the store did.
     */
    public final int removeContent(String url)
    {
        this.store.deleteContent(url);
        this.store.deleteDetail(url);
        this.store.removeFavorite(url);
        this.store.deleteBookmarks(url);
        this.store.deleteHistory(url);
        return 0;
    }

    public final int insertContent(String url, int errorCode, String checkReport, int mtype, long msize, int mcontainer, int vclass, String vformat, String vresolution, String vbitrate, String vfps, String vprofile, int aformat, String abitrate, String asamplerate, String achannel)
    {
        // Returns the id that addDetail gives the new detail row; dumpDetails runs after every
        // insert.
        int id = this.store.addDetail(url, errorCode, checkReport, mtype, msize, mcontainer, 
				vclass, vformat, vresolution, vbitrate, vfps, vprofile, aformat, abitrate, asamplerate, achannel);
        this.store.dumpDetails();
        return id;
    }

    public final int saveContentInfo(ContentInfo info)
    {
        // The content row is written only for a url not yet stored, so a second save with a new
        // title or link keeps the first values; history is recorded on every call and its result
        // is returned.
        if (!this.store.hasContent(info.getUrl())) {
            info.getCreatedTime();
            this.store.addContent(info.getUrl(), info.getLink(), info.getTitle(), info.getPlayable(), info.getMediaType(), info.getRecentlyPlayedTime(), info.getExpiredTime(), info.getDuration(), info.getModifiedTime());
        }
        return this.store.recordHistory(info.getUrl());
    }

    /**
     * Removes only the history rows for url, leaving content, detail, bookmark and favorite rows
     * in place, and always returns 0.
     */
    private int deleteContentRecord(String url)
    {
        this.store.deleteHistory(url);
        return 0;
    }

    public final ArrayList getRecentlyPlayedHistory()
    {
        VenusLog.error("[ContentCenter]", " getContentListOfRecentlyPlayerd () .. is called.");
        // onStart fires before any store access, and onComplete gets ResultCode.NONE and the list
        // even when it is empty; if the store throws, the cursor is still closed but onComplete is
        // not called.
        if (listener != null) {
            listener.onStart(StorageType.CONTENTCENTER, CloudCommand.GET_LIST);
        }
        ArrayList ret = new ArrayList();
        Cursor c = null;
        try {
            this.store.dumpHistory();
            this.store.dumpHistoryContents(3);
            // Both the dump and the query take 3 here, while getRecentlyPlayedDetailed passes 4
            // instead.
            c = this.store.getHistoryContents(3);
            // A null or empty cursor leaves ret empty, and that empty list is still returned and
            // reported.
            if (c != null && c.moveToFirst()) {
                String tag = "[ContentCenter]";
                VenusLog.debug(tag, "start RecentlyPlayed() ============================================= ");
                do {
                    ContentInfo info = new ContentInfo();
                    info.setUrl(c.getString(c.getColumnIndex("url")));
                    info.setLink(c.getString(c.getColumnIndex("link")));
                    info.setTitle(c.getString(c.getColumnIndex("title")));
                    info.setPlayable(c.getInt(c.getColumnIndex("playable")));
                    info.setMediaType(c.getInt(c.getColumnIndex("media_type")));
                    info.setCreatedTime(c.getLong(c.getColumnIndex("created_date")));
                    info.setRecentlyPlayedTime(c.getLong(c.getColumnIndex("visited_date")));
                    info.setDuration(c.getLong(c.getColumnIndex("duration_time")));
                    info.setModifiedTime(c.getLong(c.getColumnIndex("elapsed_time")));
                    VenusLog.debug("[ContentCenter]", "url : " + info.getUrl());
                    // Example: a type 35 row is skipped but stays in the store; a type 5 row whose
                    // path is gone has its history deleted and is left out; a type 5 row whose
                    // file exists, or a row of any other type, is added.
                    if (info.getMediaType() != 2 && info.getMediaType() != 35) {
                        if (info.getMediaType() == 5) {
                            // Local files that no longer exist are dropped from the history.
                            File f = new File(info.getUrl());
                            if (!f.exists()) {
                                VenusLog.debug("[ContentCenter]", "url : " + info.getUrl());
                                deleteContentRecord(info.getUrl());
                            }else
                            	ret.add(info);
                        }else
                        	ret.add(info);
                    }
                } while (c.moveToNext());
                VenusLog.debug("[ContentCenter]", "total : " + ret.size());
                VenusLog.debug("[ContentCenter]", "end RecentlyPlayed() ============================================= ");
            }
        } finally {
            // Closing in finally releases the cursor even when a column read throws partway
            // through the loop.
            if (c != null)
                c.close();
        }
        if (listener != null) {
            listener.onComplete(StorageType.CONTENTCENTER, CloudCommand.GET_LIST, ResultCode.NONE, ret, null);
        }
        return ret;
    }

    /**
     * Same flow as getRecentlyPlayedHistory, but it passes 4 to the dump and the query and also
     * reads a count column from each row, used only for logging.
     */
    public final ArrayList getRecentlyPlayedDetailed()
    {
        if (listener != null) {
            listener.onStart(StorageType.CONTENTCENTER, CloudCommand.GET_LIST);
        }
        ArrayList ret = new ArrayList();
        Cursor c = null;
        try {
            this.store.dumpHistory();
            this.store.dumpHistoryContents(4);
            c = this.store.getHistoryContents(4);
            if (c != null && c.moveToFirst()) {
                String tag = "[ContentCenter]";
                VenusLog.debug(tag, "\n\nstart RecentlyPlayed() ============================================= ");
                do {
                    ContentInfo info = new ContentInfo();
                    info.setUrl(c.getString(c.getColumnIndex("url")));
                    info.setLink(c.getString(c.getColumnIndex("link")));
                    info.setTitle(c.getString(c.getColumnIndex("title")));
                    info.setPlayable(c.getInt(c.getColumnIndex("playable")));
                    info.setMediaType(c.getInt(c.getColumnIndex("media_type")));
                    info.setCreatedTime(c.getLong(c.getColumnIndex("created_date")));
                    info.setRecentlyPlayedTime(c.getLong(c.getColumnIndex("visited_date")));
                    info.setDuration(c.getLong(c.getColumnIndex("duration_time")));
                    info.setModifiedTime(c.getLong(c.getColumnIndex("elapsed_time")));
                    VenusLog.debug("[ContentCenter]", "url : " + info.getUrl());
                    VenusLog.debug("[ContentCenter]", "count : " + c.getInt(c.getColumnIndex("count")));
                    VenusLog.debug("[ContentCenter]", "--------------------------------------------------------------");
                    if (info.getMediaType() != 2 && info.getMediaType() != 35) {
                        if (info.getMediaType() == 5) {
                            File f = new File(info.getUrl());
                            if (!f.exists()) {
                                VenusLog.debug("[ContentCenter]", "url : " + info.getUrl());
                                deleteContentRecord(info.getUrl());
                            }
                            else
                            	ret.add(info);
                        }else
                        	ret.add(info);
                    }
                } while (c.moveToNext());
                VenusLog.debug("[ContentCenter]", "total : " + ret.size());
                VenusLog.debug("[ContentCenter]", "end RecentlyPlayed() =============================================\n\n");
            }
        } finally {
            if (c != null) c.close();
        }
        if (listener != null) {
            listener.onComplete(StorageType.CONTENTCENTER, CloudCommand.GET_LIST, ResultCode.NONE, ret, null);
        }
        return ret;
    }

    /**
     * Adds a bookmark for uniqueKey and flagNo through addBookmark and returns its result, so it
     * is not a lookup; a null key returns false without touching the store.
     */
    public final boolean isFlagged(String uniqueKey, int flagNo)
    {
        return uniqueKey != null ? this.store.addBookmark(uniqueKey, flagNo) : false;
    }

    /**
     * Deletes the bookmark for uniqueKey and flagNo; a null key does nothing.
     */
    public final void setFlag(String uniqueKey, int flagNo)
    {
        if (uniqueKey != null) this.store.deleteBookmark(uniqueKey, flagNo);
    }

    /**
     * A null key returns null rather than an empty list, so callers must check the result before
     * using it.
     */
    public final ArrayList getContentList(String uniqueKey)
    {
        return uniqueKey != null ? this.store.getBookmarks(uniqueKey) : null;
    }
    /**
     * Stores both times for url; a null url is ignored.
     */
    public final void updateTimes(String url, long elapsedTime, long playbackTime)
    {
        if (url != null) this.store.setPlaybackTime(url, elapsedTime, playbackTime);
    }

    /**
     * Returns the stored elapsed time for url, not a separate duration, and 0 for a null url.
     */
    public final long getDuration(String url)
    {
        return url != null ? this.store.getElapsedTime(url) : 0L;
    }

    /**
     * Returns 0 without touching the store if url or title is null, otherwise the result of
     * updateTitle.
     */
    public final int updateField(String url, String title)
    {
        return url != null && title != null ? this.store.updateTitle(url, title) : 0;
    }
}
