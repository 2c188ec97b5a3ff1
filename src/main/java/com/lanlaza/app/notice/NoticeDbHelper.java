/*
 * Creates and versions the SQLite file that caches notices as one popnotice table with a row per
 * notice; NoticeStore opens it once and keeps the handle in its static field.
 */
package com.lanlaza.app.notice;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanlaza.app.logging.VenusLog;

final class NoticeDbHelper extends SQLiteOpenHelper {

	public NoticeDbHelper(Context context)
	{
		// Schema version 10; raising it runs onUpgrade, which discards every stored notice and
		// read flag.
		super(context, "popnotice.db", null, 10);
	}

	@Override
	public final synchronized void close ()
	{
		VenusLog.debug("[NexNoticeDB] ", "Auto Call close() is overrided.");
		super.close();
		
		// Besides the helper's own close, this closes and clears the shared handle kept in
		// NoticeStore.database.
		if (NoticeStore.database != null)
		{
			NoticeStore.database.close();
			NoticeStore.database = null;
		}
	}
	
	@Override
	public final void onCreate(SQLiteDatabase database) {
		VenusLog.debug("[NexNoticeDB] ", "onCreate");
		
		// _id is the row key; noticeid has no unique constraint, so saveNotice finds duplicates by
		// querying first.
		database.execSQL("CREATE TABLE \"popnotice\" ("+
				   "\"_id\" INTEGER PRIMARY KEY," +
				   "\"appid\" TEXT," + 
				   "\"noticeid\" INTEGER," + 
				   "\"type\" INTEGER," + 
				   "\"version\" TEXT," + 
				   "\"title\" TEXT," + 
				   "\"desc\" TEXT," + 
				   "\"start_date\" INTEGER," + 
				   "\"end_date\" INTEGER," + 
				   "\"language\" TEXT," + 	
				   "\"already_read\" INTEGER" + 
				   ");");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {	
		VenusLog.debug("[NexNoticeDB] ", "[onUpgrade] old:" + oldVersion + " new:"
				+ newVersion);
		database.execSQL("DROP TABLE IF EXISTS popnotice");
		onCreate(database);
		
	}
}
