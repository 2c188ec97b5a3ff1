/*
 * SQLite helper for intermedia.db at schema version 9 that creates six tables, each with an
 * integer _id key and a hashcode column. getDatabase hands out one writable handle kept in a
 * static field, so every helper instance shares it, and it reopens the handle after it has been
 * closed. close shuts that shared handle only if this instance opened it. Any version change
 * handled by onUpgrade drops all six tables, so stored data does not survive it.
 */
package com.lanlaza.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanlaza.app.logging.VenusLog;

public final class MediaDbHelper extends SQLiteOpenHelper
{
    /**
     * Shared across instances; ownDatabase records whether this instance was the one that opened
     * it.
     */
    private static SQLiteDatabase database;
    private SQLiteDatabase ownDatabase;
    public MediaDbHelper(Context context)
    {
        super(context, "intermedia.db", null, 9);
    }

    public final SQLiteDatabase getDatabase() {
        // Example: helper A opens the handle, then helper B's getDatabase returns A's handle
        // without opening one; B.close leaves it open because B's ownDatabase is null.
        if (database == null || !database.isOpen()) {
            database = ownDatabase = getWritableDatabase();
        }
        return database;
    }

    @Override
    public final void close()
    {
        VenusLog.debug("[InternalMediaDbHelper]", "Auto Call close() is overrided.");
        // Also closes and clears the static handle when this helper opened it, so the next
        // getDatabase call opens a fresh one.
        super.close();
        if (database != null && database == ownDatabase) {
            database.close(); database = null;
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        VenusLog.debug("[InternalMediaDbHelper]", "onCreate");
        db.execSQL("CREATE TABLE \"pophistory\" (\"_id\" INTEGER PRIMARY KEY,\"hashcode\" INTEGER,\"count\" INTEGER,\"played_date\" INTEGER,\"report\" INTEGER);");
        // Column names such as created_date, visited_date, duration_time and elapsed_time match
        // those that ContentCenter reads from its history cursors.
        db.execSQL("CREATE TABLE \"popcontent\" (\"_id\" INTEGER PRIMARY KEY,\"hashcode\" INTEGER,\"title\" TEXT,\"url\" TEXT,\"link\" TEXT,\"playable\" INTEGER,\"media_type\" INTEGER,\"created_date\" INTEGER,\"visited_date\" INTEGER,\"expired_date\" INTEGER,\"duration_time\" INTEGER,\"elapsed_time\" INTEGER,\"player_type\" INTEGER);");
        db.execSQL("CREATE TABLE \"popdetail\" (\"_id\" INTEGER PRIMARY KEY,\"hashcode\" INTEGER,\"error_code\" INTEGER,\"check_report\" INTEGER,\"media_source\" TEXT,\"media_type\" INTEGER,\"media_container\" INTEGER,\"media_size\" INTEGER,\"video_class\" INTEGER,\"video_format\" INTEGER,\"video_resolution\" TEXT,\"video_bitrate\" TEXT,\"video_framerate\" TEXT,\"video_profile\" TEXT,\"video_profilelevel\" TEXT,\"audio_format\" INTEGER,\"audio_bitrate\" TEXT,\"audio_samplerate\" TEXT,\"audio_channel\" TEXT);");
        db.execSQL("CREATE TABLE \"popbookmarks\" (\"_id\" INTEGER PRIMARY KEY,\"hashcode\" INTEGER,\"desc\" TEXT,\"time\" INTEGER);");
        db.execSQL("CREATE TABLE \"popfavorite\" (\"_id\" INTEGER PRIMARY KEY,\"hashcode\" INTEGER,\"dummy\" TEXT);");
        db.execSQL("CREATE TABLE \"popOwnContent\" (\"_id\" INTEGER PRIMARY KEY,\"hashcode\" INTEGER,\"title\" TEXT,\"url\" TEXT,\"version\" INTEGER,\"media_type\" INTEGER,\"thumburl\" TEXT,\"thumb\" BLOB);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        VenusLog.debug("[InternalMediaDbHelper]", "[onUpgrade] old:" + oldVersion + " new:" + newVersion);
        // Every upgrade discards history, favorites, bookmarks, content, details and owned content
        // before the schema is recreated.
        db.execSQL("DROP TABLE IF EXISTS pophistory");
        db.execSQL("DROP TABLE IF EXISTS popfavorite");
        db.execSQL("DROP TABLE IF EXISTS popbookmarks");
        db.execSQL("DROP TABLE IF EXISTS popcontent");
        db.execSQL("DROP TABLE IF EXISTS popdetail");
        db.execSQL("DROP TABLE IF EXISTS popOwnContent");
        // Rebuilds the full schema on the same handle once all the drops have run.
        onCreate(db);
    }
}
