/*
 * SQLiteOpenHelper for streaming.db at schema version 6. It creates the streamingdb table and
 * shares one writable database across all helper instances through a static field. getDatabase
 * reopens it whenever that cached handle is null or closed. close shuts both the helper's database
 * and the cached one and clears the field, so the next getDatabase opens a fresh handle. Upgrading
 * from an older version drops the table and every stored row, resets a preference and recreates an
 * empty table.
 */
package com.lanlaza.filemanager.dropbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.lanlaza.app.logging.VenusLog;

public final class StreamingDbHelper extends SQLiteOpenHelper {
	private Context context;
	/**
	 * Static, so a database opened by one helper is returned by every other helper until close
	 * clears it.
	 */
	private static SQLiteDatabase database;
	
	/**
	 * Instantiates a new streaming database helper.
	 *
	 * @param pContext the context
	 */
	public StreamingDbHelper(Context pContext) {
		super(pContext, "streaming.db", null, 6);
		this.context = pContext;
	}
	
	/**
	 * Gets the database.
	 *
	 * @return the database
	 */
	public final SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
        return database;
    }

	
	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#close()
	 */
	@Override
	public final void close() {
		VenusLog.debug("[StreamingDBHelper]", "Auto Call close() is overrided.");
		super.close();
        if (database != null) {
            database.close();
            database = null;
        }
    }
	
	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public final void onCreate(SQLiteDatabase pDb) {
		VenusLog.debug("[StreamingDBHelper]", "onCreate");
		
		// title has no declared type but uses COLLATE NOCASE, so comparisons on it ignore case.
		// _id INTEGER PRIMARY KEY is the rowid that insert returns.
		pDb.execSQL("CREATE TABLE \"streamingdb\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +				//0
				"\"hashcode\" INTEGER," +						//1
				"\"title\" COLLATE NOCASE," +					//2
				"\"url\" TEXT," +								//3
				"\"thumb\" BLOB," +								//4
				"\"thumbpath\" TEXT," +							//5
				"\"playable\" INTEGER," +							//6  
				"\"type\" INTEGER," +								//7    
				"\"subtype\" INTEGER," +							//8			
				"\"created_date\" INTEGER," +					//9
				"\"visited_date\" INTEGER," +					//10
				"\"duration\" INTEGER," +						//11
				"\"elapse\" INTEGER," +							//12
				"\"own\" INTEGER"+								//13
				");");
	} 

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase pDb, int pOldVersion, int pNewVersion) {
		VenusLog.debug("[StreamingDBHelper]", "[onUpgrade] old:"+pOldVersion+" new:"+pNewVersion);
        pDb.execSQL("DROP TABLE IF EXISTS streamingdb");
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.context);
        SharedPreferences.Editor editor = pref.edit();
        // Sets add_test_url3 to 0 together with wiping the table; commit writes it synchronously
        // before the table is recreated.
        editor.putInt("add_test_url3", 0);
        editor.commit();
        
        onCreate(pDb);
	}
}
