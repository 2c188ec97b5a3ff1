/*
 * Opens the SQLite cache file that holds one row per media URL with its JPEG thumbnail, media type
 * and flag. getDatabase hands out one shared writable connection and reopens it if it was closed.
 * close shuts both the helper and that shared handle. Any version change drops the table and
 * recreates it empty, so every cached thumbnail is lost.
 */
package com.lanlaza.filemanager.thumbnail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanlaza.app.logging.VenusLog;

public final class ThumbnailDbHelper extends SQLiteOpenHelper {
	/**
	 * Static, so every helper instance shares this one connection, and close on any of them clears
	 * it for all.
	 */
	private static SQLiteDatabase database;
	
	public ThumbnailDbHelper(Context context) {
		super(context, "nexthumbnail.db", null, 4);
	}
	
	public final SQLiteDatabase getDatabase(){
		if(database == null || !database.isOpen()) database = getWritableDatabase();
		return database;
	}
	
	@Override
	public final void close(){
		VenusLog.debug("[ThumbnailDBHelper]", "Auto Call close() is overrided." );
		super.close();
		
		if ( database != null ) {
			database.close();
			database = null;
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		VenusLog.debug("[ThumbnailDBHelper]", "onCreate");
		db.execSQL("CREATE TABLE \"nexthumb\" (" +
				"\"_id\" INTEGER PRIMARY KEY," +
				"\"url\" TEXT," +
				"\"thumburl\" TEXT," +
				"\"thumb\" BLOB," +
				"\"media_type\" INTEGER," +
				"\"flag\" INTEGER" +
				");");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		VenusLog.debug("[ThumbnailDBHelper]", "[onUpgrade] old:" + oldVersion + " new:" + newVersion );
		db.execSQL("DROP TABLE IF EXISTS nexthumb");
		onCreate(db);
	}
}
