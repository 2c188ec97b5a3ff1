/*
 * Serves the favorites list from the PopularContentDatabase singleton as a StorageSource that
 * needs no login. sync and open both send onStart, read every favorite row into a new ContentInfo
 * and close the cursor. They then send onComplete with FAVORITE, GET_LIST, ResultCode.NONE and the
 * list; open also sorts the list. deleteContent removes a favorite by URL, and refresh reports
 * NOTING_TO_DO. The remaining operations return null without doing anything.
 */
package com.lanlaza.filemanager;

import android.content.Context;
import android.database.Cursor;

import com.lanlaza.app.bach.CloudCommand;
import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.app.logging.ContentSorter;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.cache.PopularContentDatabase;

import java.util.ArrayList;

public final class FavoriteDeviceSource extends StorageSource {
    PopularContentDatabase database;
    private FileManagerListener listener;

    public FavoriteDeviceSource(Context context, FileManagerListener listener) {
        this.listener = listener;
        this.database = PopularContentDatabase.getInstance(context);
    }


    @Override
    public final boolean isAuthorized() {
        // Always true: this source has no login step.
        return true;
    }


    @Override
    public final void sync() {
        Cursor cursor = null;
        ArrayList list = new ArrayList();
        // onStart is sent before any database work. If a database call throws, the finally block
        // closes the cursor, but the exception escapes and onComplete is never sent.
        this.listener.onStart(StorageType.FAVORITE, CloudCommand.GET_LIST);
        try {
            this.database.dumpFavorites();
            this.database.dumpContents();

            cursor = this.database.getFavoriteContents();
            // A null cursor or an empty result leaves the list empty, and onComplete still reports
            // ResultCode.NONE with that empty list.
            if ((cursor != null) && (cursor.moveToFirst())) {
                VenusLog.debug("[FavoriteDevice]", "start getContentList() ============================================= ");
                do {
                    ContentInfo content = new ContentInfo();
                    // Each column name must exist in the query result. getColumnIndex returns -1
                    // for a missing column, and reading index -1 fails.
                    content.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    content.setLink(cursor.getString(cursor.getColumnIndex("link")));
                    content.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    content.setPlayable(cursor.getInt(cursor.getColumnIndex("playable")));
                    content.setMediaType(cursor.getInt(cursor.getColumnIndex("media_type")));
                    content.setCreatedTime(cursor.getLong(cursor.getColumnIndex("created_date")));
                    content.setRecentlyPlayedTime(cursor.getLong(cursor.getColumnIndex("visited_date")));
                    content.setExpiredTime(cursor.getLong(cursor.getColumnIndex("expired_date")));
                    content.setDuration(cursor.getLong(cursor.getColumnIndex("duration_time")));
                    // modifiedTime comes from the elapsed_time column. Fields with no column, such
                    // as folder, thumbnail and mime type, keep the blank-constructor defaults,
                    // including contentType 0xFF.
                    content.setModifiedTime(cursor.getLong(cursor.getColumnIndex("elapsed_time")));

                    VenusLog.debug("[FavoriteDevice]", "url : " + content.getUrl());
                    list.add(content);
                } while (cursor.moveToNext());

                VenusLog.debug("[FavoriteDevice]", "total : " + list.size());
                VenusLog.debug("[FavoriteDevice]", "end getContentList() ============================================= ");
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        this.listener.onComplete(StorageType.FAVORITE, CloudCommand.GET_LIST, ResultCode.NONE, list, null);
    }


    /**
     * Only sort is used; folderPath, ascending and recursive are ignored, so every call lists all
     * favorites. Apart from sorting and info-level logging, it repeats sync.
     */
    @Override
    public final void open(String folderPath, int sort, boolean ascending, boolean recursive) {
        Cursor cursor = null;
        ArrayList list = new ArrayList();
        this.listener.onStart(StorageType.FAVORITE, CloudCommand.GET_LIST);
        try {
            this.database.dumpFavorites();
            this.database.dumpContents();

            cursor = this.database.getFavoriteContents();
            if ((cursor != null) && (cursor.moveToFirst())) {
                VenusLog.info("[FavoriteDevice]", "start getContentList() ============================================= ");
                do {
                    ContentInfo content = new ContentInfo();
                    content.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    content.setLink(cursor.getString(cursor.getColumnIndex("link")));
                    content.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    content.setPlayable(cursor.getInt(cursor.getColumnIndex("playable")));
                    content.setMediaType(cursor.getInt(cursor.getColumnIndex("media_type")));
                    content.setCreatedTime(cursor.getLong(cursor.getColumnIndex("created_date")));
                    content.setRecentlyPlayedTime(cursor.getLong(cursor.getColumnIndex("visited_date")));
                    content.setExpiredTime(cursor.getLong(cursor.getColumnIndex("expired_date")));
                    content.setDuration(cursor.getLong(cursor.getColumnIndex("duration_time")));
                    content.setModifiedTime(cursor.getLong(cursor.getColumnIndex("elapsed_time")));

                    VenusLog.info("[FavoriteDevice]", "url : " + content.getUrl());
                    VenusLog.info("[FavoriteDevice]", "media type : " + content.getMediaType());
                    list.add(content);
                } while (cursor.moveToNext());

                VenusLog.info("[FavoriteDevice]", "total : " + list.size());
                VenusLog.info("[FavoriteDevice]", "end getContentList() ============================================= ");
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Sorting is skipped for an empty list, and the sort code is passed to
        // ContentSorter.sortList unchanged.
        if (list.size() > 0) {
            ContentSorter.sortList(list, sort);
        }

        this.listener.onComplete(StorageType.FAVORITE, CloudCommand.GET_LIST, ResultCode.NONE, list, null);
    }


    @Override
    public final ResultCode listFiles() {
        return null;
    }


    @Override
    public final ResultCode connect() {
        return null;
    }


    @Override
    public final ResultCode reconnect() {
        return null;
    }


    @Override
    public final ResultCode resetAuth() {
        return null;
    }


    @Override
    public final ResultCode refresh() {
        // The only no-op in this class that returns a code instead of null.
        return ResultCode.NOTING_TO_DO;
    }


    @Override
    public final String resolveUrl(String url) {
        return null;
    }


    @Override
    public final ResultCode deleteContent(ContentInfo info) {
        // Reports NONE whatever removeFavorite does, and sends no listener callback.
        this.database.removeFavorite(info.getUrl());

        return ResultCode.NONE;
    }


    @Override
    public final Object removeEntry(String url) {
        return null;
    }


    @Override
    public final Object getContent(ContentInfo info) {
        return null;
    }


    @Override
    public final ResultCode moveContent(ContentInfo dst, ContentInfo src) {
        return null;
    }


    @Override
    public final ResultCode renameItem(String url, String folderName) {
        return null;
    }


    @Override
    public final ResultCode disconnect() {
        return null;
    }


    @Override
    public final ResultCode login(String path, String url) {
        return null;
    }


    @Override
    public final ResultCode register(String path, String url) {
        return null;
    }
}
