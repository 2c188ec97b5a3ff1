package com.lanlaza.filemanager.thumbnail;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanlaza.app.logging.VenusLog;

import java.io.ByteArrayOutputStream;

/**
 * Keeps one record per URL in the nexthumb table: its media type, a flag and, optionally, the
 * thumbnail as JPEG bytes. getInstance must run first, because it creates the single instance and
 * fills the static database handle that every static method uses. After releaseInstance that
 * handle is null, so static calls throw NullPointerException until getInstance runs again. addItem
 * inserts a row only for a URL that is not yet stored, and updateItem rewrites a row that already
 * exists. updateThumb and updateThumbAndFlag compress a bitmap into an existing row's blob, and
 * getThumb decodes it back.
 */
public final class ThumbnailHistoryDb {
	/**
	 * Set from the helper by the constructor; every static query and write goes through it.
	 */
	private static SQLiteDatabase database = null;
	private static ThumbnailHistoryDb instance;
	private ThumbnailDbHelper dbHelper;
	
	private ThumbnailHistoryDb(Context context) {
		dbHelper = new ThumbnailDbHelper(context);
		database = dbHelper.getDatabase();
	}

	/**
	 * Only the first call creates the instance, so the context given on later calls is ignored.
	 */
	public static ThumbnailHistoryDb getInstance(Context context){
		if(instance == null){
			instance = new ThumbnailHistoryDb(context);
		}
		return instance;
	}
	
	@Deprecated
	public static void placeholder(){}

	/**
	 * Closes the database; the next getInstance opens it again.
	 */
	public static void releaseInstance() {
		if (instance != null) {
			instance.dbHelper.close();
		}
		instance = null;
		database = null;
	}
	
	/**
	 * Returns the new row id, or 0 when the URL is null or already stored; SQLiteDatabase.insert
	 * returns -1 if the insert fails.
	 */
	public static long addItem(String thumbnailUrl, int mediaType, int flag) {
		long result = 0;
		ContentValues values = new ContentValues();
		VenusLog.debug("[ThumbnailHistoryDB] ", "[addItem] add thumb : url:" + thumbnailUrl);
		
		if ( thumbnailUrl != null ) {
			values.put("url", thumbnailUrl);
			Cursor cursor = queryByUrl(thumbnailUrl);
			try {
				if ( cursor.getCount() == 0 ) {
					values.put("media_type", mediaType);
					values.put("flag", flag);
					result = database.insert("nexthumb", null, values);
				}
			}
			finally {
				if ( cursor != null ) {
					cursor.close();
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns the _id of the first row with this URL, or 0 when the URL is null or has no row;
	 * only that one row is rewritten.
	 */
	public static long updateItem(String thumbnailUrl, int mediaType, int flag) {
		long result = 0;
		ContentValues values = new ContentValues();
		VenusLog.debug("[ThumbnailHistoryDB] ", "[updateItem] update thumb : url:" + thumbnailUrl);
		
		if ( thumbnailUrl != null ) {
			values.put("url", thumbnailUrl);
			Cursor cursor = queryByUrl(thumbnailUrl);
			try {
				if ( cursor.getCount() > 0 ) {
					values.put("media_type", mediaType);
					values.put("flag", flag);
					database.update("nexthumb", values, "_id="+cursor.getInt(cursor.getColumnIndex("_id")), null);
					result = cursor.getInt(cursor.getColumnIndex("_id"));
				}
			}
			finally {
				if ( cursor != null ) {
					cursor.close();
				}
			}
		}
		return result;
	}
	
	public static boolean isExist(String strUrl){
		boolean isExist = false;
		Cursor cursor = queryByUrl(strUrl);
		try {
			if(cursor != null)
				if(cursor.getCount() > 0) isExist = true;
		}
		finally {
			if ( cursor != null ) {
				cursor.close();
			}
		}	
		VenusLog.debug("[ThumbnailHistoryDB] ", "isExist : " + isExist + " url:" + strUrl);
		return isExist;
	}
	
	/**
	 * Moves to the first row so callers can read columns at once; on an empty result the cursor is
	 * not positioned, so callers check getCount first.
	 */
	private static Cursor queryByUrl(String url){
		Cursor c = database.rawQuery("SELECT * FROM \"nexthumb\" WHERE \"url\"=?", new String[]{ url });
		if ( c != null )
			c.moveToFirst();

		return c;
	}
	
	/**
	 * Returns -1 when no row has this URL.
	 */
	public static int getFlag(String url){
		int result	= -1;
		Cursor cursor = null;
		cursor = database.rawQuery("SELECT * FROM \"nexthumb\" WHERE \"url\"=?", new String[]{ url });
		
		try {
			if ( cursor != null )
				if ( cursor.getCount() > 0 )
					if ( cursor.moveToFirst() )
						result = cursor.getInt(cursor.getColumnIndex("flag"));
		}
		finally {
			if ( cursor != null ) {
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * Does nothing when the URL has no row; otherwise stores the bitmap as quality-80 JPEG in
	 * every row with that URL.
	 */
	public static void updateThumb(String url, Bitmap thumb) {
		if ( isExist(url) ) {

			ContentValues values = new ContentValues();
			ByteArrayOutputStream jpegOutputStream = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.JPEG, 80, jpegOutputStream);
			values.put("thumb", jpegOutputStream.toByteArray());
			database.update("nexthumb", values, "\"url\"=?", new String[]{ url });
			
		}
	}
	
	public static void updateThumbAndFlag(String url, Bitmap thumb) {
		if ( isExist(url) ) {

			ContentValues values = new ContentValues();
			ByteArrayOutputStream jpegOutputStream = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.JPEG, 80, jpegOutputStream);
			values.put("thumb", jpegOutputStream.toByteArray());
			// Besides the blob, sets flag 2, which ThumbnailLoadTask reads like flag 1 as a stored
			// thumbnail.
			values.put("flag", 2);
			database.update("nexthumb", values, "\"url\"=?", new String[]{ url });
			
		}
	}
	
	/**
	 * Returns null when there is no row, the blob is empty, or decoding fails.
	 */
	public static Bitmap getThumb(String url) {
		Bitmap bitmap = null;
		Cursor cursor = queryByUrl(url);
		try {	
			if(cursor != null)
				if(cursor.moveToFirst()){
					byte[] data = cursor.getBlob(cursor.getColumnIndex("thumb"));
					if ((data != null) && (data.length > 0)) {
						try {
							bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						} catch (Exception e) {
							VenusLog.debug("[ThumbnailHistoryDB] ", "Error loading image for " + cursor.getPosition() + ": " + e.getMessage());
						}
					}
				}
		}
		finally {
			if ( cursor != null ) {
				cursor.close();
			}
		}

		return bitmap;
	}
}
