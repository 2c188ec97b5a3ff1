/*
 * Stores and looks up per-url media data in one SQLite database behind a single shared instance:
 * popcontent holds title, link, playability, dates and playback times, while popfavorite,
 * popbookmarks, popdetail and pophistory hold favorites, bookmark times, media details and play
 * counts. Rows are found by the integer String.hashCode() of a url, not by the url text. Each
 * private query helper turns a url into that hash, runs a raw SELECT and returns a cursor already
 * moved to its first row. The public methods call a helper, check the count, then insert, update
 * by the row's _id or read a column, and close the cursor in a finally block. Favorite and history
 * lists come from joining popcontent with the other table on the hash column.
 */
package com.lanlaza.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanlaza.app.bach.nplayer.Bookmark;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

import java.util.ArrayList;

public final class PopularContentDatabase {

	/**
	 * Process-wide instance, created lazily by getInstance and never cleared.
	 */
	private static PopularContentDatabase instance;
	/**
	 * Open database shared by every method. It is taken once from the helper in the constructor.
	 */
	private SQLiteDatabase database;
	/**
	 * Helper that creates or opens the database; it is kept for the life of the instance.
	 */
	private MediaDbHelper dbHelper;

	/**
	 * Opens the database at once, so every later call can use the field without checking it.
	 */
	private PopularContentDatabase(Context context) {
		dbHelper = new MediaDbHelper(context);
		database = dbHelper.getDatabase();
	}

	/**
	 * Only the context passed on the first call is used; later contexts are ignored once the
	 * instance exists.
	 */
	public static PopularContentDatabase getInstance(Context context) {
		if (instance == null)
			instance = new PopularContentDatabase(context);
		return instance;
	}

	/**
	 * Logs the hash and title of each popcontent row. Nothing is logged when the table is empty,
	 * because the header is written only after moveToFirst succeeds.
	 */
	public final void dumpContents() {
		Cursor cursor = null;
		String query = "SELECT * FROM " + "\"" + "popcontent" + "\"";
		cursor = database.rawQuery(query, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					VenusLog.info("[" + "InternalDB" + "]",
							"Display Content ========================" + cursor.getCount());

					do {
						VenusLog.info(
								"[" + "InternalDB" + "]",
								"hash : "
										+ cursor.getInt(cursor
												.getColumnIndex("hashcode")));
						VenusLog.info("[" + "InternalDB" + "]",
								"title : " + cursor.getString(cursor.getColumnIndex("title")));
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
	}

	/**
	 * Returns a cursor on popcontent rows whose hashcode equals link.hashCode(), positioned on the
	 * first row. It returns null for a null link. The caller owns the cursor and must close it.
	 */
	private Cursor queryContent(String link) {
		Cursor cursor = null;

		if (link != null) {
			int hashcode = link.hashCode();
			String query = "SELECT * FROM " + "\"" + "popcontent" + "\"" 
					+ " WHERE \"hashcode\"=\"" + hashcode + "\"";
			cursor = database.rawQuery(query, null);
			if (cursor != null) {
				cursor.moveToFirst();
				return cursor;
			}
		}

		return null;
	}

	/**
	 * Sets the title of the popcontent row for url and returns that row's _id, or 0 when no row
	 * matches or url is null.
	 */
	public final int updateTitle(String url, String title) {
		Cursor cursor = null;
		int video_id = 0;
		try {
			cursor = queryContent(url);

			if ((cursor != null ) && (cursor.getCount() > 0)
					&& cursor.moveToFirst()) {
				ContentValues values = new ContentValues();
				values.put("title", title);

				// The update targets the single matched row by its primary key, not by hash, so
				// only the first matching row changes.
				String whereClause = "_id="
						+ cursor.getInt(cursor.getColumnIndex("_id"));
				database.update("popcontent", values, whereClause, null);

				video_id = cursor.getInt(cursor.getColumnIndex("_id"));
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return video_id;

	}

	/**
	 * Re-keys everything stored under oldUrl to the hash of contentInfo's url. The popcontent row
	 * also gets the new title, url and link. The favorite, history and detail rows and every
	 * bookmark row get only the new hash. The return value is the _id of the last row updated, so
	 * it can come from any of these tables, or 0 if none matched. For example, a content row with
	 * _id 5 and a history row with _id 2 give 2.
	 */
	public final int updateContent(String oldUrl, ContentInfo contentInfo) {
		Cursor cursor = null;
		int video_id = 0;
		try {
			cursor = queryContent(oldUrl);

			if ((cursor != null ) && (cursor.getCount() > 0)
					&& cursor.moveToFirst()) {
				ContentValues values = new ContentValues();
				values.put("title", contentInfo.getTitle());
				values.put("url", contentInfo.getUrl());
				values.put("link", contentInfo.getLink());
				// contentInfo.getUrl() must not be null here and in each block below, or
				// hashCode() throws once a matching row is found.
				values.put("hashcode", Integer.valueOf(contentInfo.getUrl().hashCode()));

				String whereClause = "_id="
						+ cursor.getInt(cursor.getColumnIndex("_id"));
				database.update("popcontent", values, whereClause, null);

				video_id = cursor.getInt(cursor.getColumnIndex("_id"));
			}
			// Each table's cursor is closed before the variable is reused for the next table. Only
			// the last one, from bookmarks, is left for the finally block.
			if (cursor != null)
				cursor.close();
			
			// The hash is updated in place, so a favorite recorded under the old url is still
			// found under the new url afterwards.
			cursor = queryFavorite(oldUrl);

			if ((cursor != null ) && (cursor.getCount() > 0)
					&& cursor.moveToFirst()) {
				ContentValues values = new ContentValues();
				values.put("hashcode", Integer.valueOf(contentInfo.getUrl().hashCode()));

				String whereClause = "_id="
						+ cursor.getInt(cursor.getColumnIndex("_id"));
				database.update("popfavorite", values, whereClause, null);

				video_id = cursor.getInt(cursor.getColumnIndex("_id"));
			}
			if (cursor != null)
				cursor.close();

			cursor = queryHistory(oldUrl);

			if ((cursor != null ) && (cursor.getCount() > 0)
					&& cursor.moveToFirst()) {
				ContentValues values = new ContentValues();
				values.put("hashcode", Integer.valueOf(contentInfo.getUrl().hashCode()));

				String whereClause = "_id="
						+ cursor.getInt(cursor.getColumnIndex("_id"));
				database.update("pophistory", values, whereClause, null);

				video_id = cursor.getInt(cursor.getColumnIndex("_id"));
			}
			if (cursor != null)
				cursor.close();
			
			cursor = queryDetail(oldUrl);

			if ((cursor != null ) && (cursor.getCount() > 0)
					&& cursor.moveToFirst()) {
				ContentValues values = new ContentValues();
				values.put("hashcode", Integer.valueOf(contentInfo.getUrl().hashCode()));

				String whereClause = "_id="
						+ cursor.getInt(cursor.getColumnIndex("_id"));
				database.update("popdetail", values, whereClause, null);

				video_id = cursor.getInt(cursor.getColumnIndex("_id"));
			}
			if (cursor != null)
				cursor.close();
			
			// A time of -1 selects all bookmarks of the url, so every bookmark row is re-keyed,
			// not just the first.
			cursor = queryBookmarks(oldUrl, -1);
			if ((cursor != null ) && (cursor.getCount() > 0)
					&& cursor.moveToFirst()) {
				ContentValues values = new ContentValues();
				values.put("hashcode", Integer.valueOf(contentInfo.getUrl().hashCode()));

				do {
					String whereClause = "_id="
							+ cursor.getInt(cursor.getColumnIndex("_id"));
					database.update("popbookmarks", values, whereClause, null);
					video_id = cursor.getInt(cursor.getColumnIndex("_id"));
				} while(cursor.moveToNext());
			}

		} finally {
			if (cursor != null)
				cursor.close();
		}

		return video_id;

	}

	/**
	 * Inserts a popcontent row unless one already exists for the url's hash. It returns 0 on
	 * insert, 1 if a row already exists (that row is left unchanged), and -1 for a null url or a
	 * null cursor.
	 */
	public final int addContent(String url, String link, String title, int playable, int mediaType, long visited_date, long expired_date, long duration, long elapsed) {
		int ret = -1;
		Cursor cursor = null;

		VenusLog.debug("[" + "InternalDB" + "]", "[Content] addContent url:" + url + " (hash:" + (url != null ? url.hashCode() : 0) + ")");
		VenusLog.debug("[" + "InternalDB" + "]", "[Content]            title : " + title);
		VenusLog.debug("[" + "InternalDB" + "]", "[Content]            mediaType:" + mediaType);
		if (url != null) {
			try {

				cursor = queryContent(url);

				if (cursor != null) {
					if (cursor.getCount() != 0) {
						ret = 1;
					} else {
						ContentValues values = new ContentValues();
						values.put("hashcode", Integer.valueOf(url.hashCode()));
						values.put("url", url);
						values.put("link", link);
						values.put("title", title);
						values.put("playable", Integer.valueOf(playable));
						values.put("media_type", Integer.valueOf(mediaType));
						// created_date is always the current time in milliseconds. The caller's
						// visited_date is stored as given.
						values.put("created_date",
								Long.valueOf(System.currentTimeMillis()));
						values.put("expired_date", Long.valueOf(expired_date));
						values.put("visited_date", Long.valueOf(visited_date));
						values.put("duration_time", Long.valueOf(duration));
						values.put("elapsed_time", Long.valueOf(elapsed));
						database.insert("popcontent", null, values);
						ret = 0;
					}
				} else {
					VenusLog.debug("[" + "InternalDB" + "]", "Cursor is null !!");
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		return ret;
	}

	/**
	 * Removes the url's favorite and all of its bookmark rows. The popcontent, history and detail
	 * rows stay. A null url throws at the hashCode() call in the log line.
	 */
	public final void deleteContent(String url) {
		VenusLog.debug("[" + "InternalDB" + "]", "[Content] delete url:" + url + " (hash:" + url.hashCode() + ")");
        String query = "DELETE FROM " + "\"" + "popfavorite" + "\"" + " WHERE \"hashcode\"=\"" + url.hashCode() + "\"";
		database.execSQL(query);
        query = "DELETE FROM " + "\"" + "popbookmarks" + "\"" + " WHERE \"hashcode\"=\"" + url.hashCode() + "\"";
		database.execSQL(query);
	}

	/**
	 * The argument is hashed and matched against the hashcode column exactly as a url is in
	 * queryContent. The method returns true when at least one row matches.
	 */
	public final boolean hasContent(String title) {
		boolean ret = false;
		Cursor cursor = null;

		try {
			cursor = queryContent(title);

			if ((cursor != null ) && (cursor.getCount() > 0)) {
				ret = true;
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return ret;
	}

	/**
	 * Replaces the link and expiry date of the matching popcontent row and returns its _id, or 0
	 * when nothing matches.
	 */
	public final int updateLink(String name, String link, long expired_date) {
		Cursor cursor = null;
		int ret = 0;
		
		try {
			cursor = queryContent(name);

			if ((cursor != null ) && (cursor.getCount() > 0)
					&& cursor.moveToFirst()) {
				ContentValues values = new ContentValues();
				values.put("link", link);
				values.put("expired_date", expired_date);

				String whereClause = "_id="
						+ cursor.getInt(cursor.getColumnIndex("_id"));
				database.update("popcontent", values, whereClause, null);

				ret = cursor.getInt(cursor.getColumnIndex("_id"));
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		
		return ret;
	}

	/**
	 * Returns the stored visited_date, or 0 when no row matches or name is null.
	 */
	public final long getVisitedTime(String name) {
		Cursor cursor = null;
		long visited_date = 0;
		try {
			cursor = queryContent(name);

			if ((cursor != null ) && (cursor.getCount() > 0)
					&& cursor.moveToFirst()) {
				visited_date = cursor.getLong(cursor.getColumnIndex("visited_date"));
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return visited_date;
	}
	
	/**
	 * Returns the stored playable flag, or 0 when no row matches, so a missing row reads the same
	 * as a stored 0.
	 */
	public final int getPlayable(String name) {
		Cursor cursor = null;
		int playable = 0;
		try {
			cursor = queryContent(name);

			if ((cursor != null ) && (cursor.getCount() > 0)
					&& cursor.moveToFirst()) {
				playable = cursor.getInt(cursor.getColumnIndex("playable"));
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return playable;
	}

	/**
	 * Stores both duration and elapsed time together on the matching popcontent row. It returns
	 * the row's _id, or 0 when no row matches.
	 */
	public final int setPlaybackTime(String name, long duration, long elapsed) {
		Cursor cursor = null;
		int ret = 0;

		try {
			cursor = queryContent(name);

			if ((cursor != null ) && (cursor.getCount() > 0)
					&& cursor.moveToFirst()) {
				ContentValues values = new ContentValues();
				values.put("duration_time", duration);
				values.put("elapsed_time", elapsed);

				String whereClause = "_id="
						+ cursor.getInt(cursor.getColumnIndex("_id"));
				database.update("popcontent", values, whereClause, null);

				ret = cursor.getInt(cursor.getColumnIndex("_id"));
				VenusLog.debug("[" + "InternalDB" + "]", "setPlaybackTime elapsed:" + elapsed);
				VenusLog.debug("[" + "InternalDB" + "]", "setPlaybackTime duration:" + duration);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return ret;
	}

	/**
	 * Returns the saved elapsed time, or 0 when there is no row, which the caller cannot tell
	 * apart from a saved position of 0.
	 */
	public final long getElapsedTime(String name) {
		Cursor cursor = null;
		long ret = 0;
		try {
			cursor = queryContent(name);

			if ((cursor != null ) && (cursor.getCount() > 0)
					&& cursor.moveToFirst()) {
				ret = cursor.getLong(cursor.getColumnIndex("elapsed_time"));
				VenusLog.debug("[" + "InternalDB" + "]", "getElapsedTime elapsed:" + ret);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return ret;
	}
	
	/**
	 * Unlike the other dump methods, it writes the header with the row count even when the table
	 * is empty.
	 */
	public final void dumpFavorites() {
		Cursor cursor = null;
		String query = "SELECT * FROM " + "\"" + "popfavorite" + "\"";
		cursor = database.rawQuery(query, null);
		if (cursor != null) {
			try {
				VenusLog.info(
						"[" + "InternalDB" + "]",
						"Display Favorite ======================== "
								+ cursor.getCount());
				if (cursor.moveToFirst()) {
					do {
						VenusLog.info(
								"[" + "InternalDB" + "]",
								"hash : "
										+ cursor.getInt(cursor
												.getColumnIndex("hashcode")));
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
	}

	/**
	 * Same pattern as queryContent but against popfavorite. It returns null for a null url, and
	 * the caller closes the cursor.
	 */
	private Cursor queryFavorite(String url) {
		Cursor cursor = null;

		if (url != null) {
			int hashcode = url.hashCode();
			String query = "SELECT * FROM " + "\"" + "popfavorite" + "\""
					+ " WHERE \"hashcode\"=\"" + hashcode + "\"";
			cursor = database.rawQuery(query, null);
			if (cursor != null) {
				cursor.moveToFirst();
				return cursor;
			}
		}

		return null;
	}
	
	/**
	 * The inner join keeps only content rows that have a favorite row with the same hash, ordered
	 * by url. The returned cursor is left open for the caller to close.
	 */
	public final Cursor getFavoriteContents() {
		String query = "SELECT * FROM " + "popcontent " + "JOIN "
				+ "popfavorite " + "ON popcontent.hashcode=popfavorite.hashcode";

		query += " ORDER BY " + "\"url\"" + " ASC";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null)
			cursor.moveToFirst();
		return cursor;
	}
	
	/**
	 * Returns true when a favorite row exists for the url's hash, and false for a null url.
	 */
	public final boolean isFavorite(String url) {
		Cursor cursor = null;
		boolean ret = false;

		try {
			cursor = queryFavorite(url);

			if ((cursor != null ) && (cursor.getCount() > 0)) {
				ret = true;
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return ret;
	}
	
	/**
	 * Favorite rows hold only the hash. The method returns 0 when it inserts a row, 1 when the url
	 * is already a favorite, and -1 for a null url.
	 */
	public final int addFavorite(String url) {
		int ret = -1;
		Cursor cursor = null;

		VenusLog.debug("[" + "InternalDB" + "]", "[favorite] add url:" + url + " (hash:" + (url != null ? url.hashCode() : 0) + ")");
		if (url != null) {
			try {
				cursor = queryFavorite(url);

				if (cursor != null) {
					if (cursor.getCount() != 0) {
						ret = 1;
					} else {
						ContentValues values = new ContentValues();
						values.put("hashcode", Integer.valueOf(url.hashCode()));
						database.insert("popfavorite", null, values);
						ret = 0;
					}
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		return ret;
	}

	/**
	 * Deletes every favorite row for the hash and then logs the remaining table. A null url throws
	 * in the log line.
	 */
	public final void removeFavorite(String url) {
		VenusLog.debug("[" + "InternalDB" + "]", "[favorite] delete url:" + url + " (hash:" + url.hashCode() + ")");
		String query = "DELETE FROM " + "\"" + "popfavorite" + "\"" + " WHERE \"hashcode\"=\"" + url.hashCode() + "\"";
		database.execSQL(query);
		dumpFavorites();
	}

	
	
	
	/**
	 * Logs each bookmark's hash and time, wrapped in start and end markers, only when the table
	 * has rows.
	 */
	private void dumpBookmarks() {
		Cursor cursor = null;
		String query = "SELECT * FROM " + "\"" + "popbookmarks" + "\"";
		cursor = database.rawQuery(query, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					VenusLog.info("[" + "InternalDB" + "]","\n\nDisplay bookmarks ========================" + cursor.getCount());

					do {
						VenusLog.info(
								"[" + "InternalDB" + "]",
								"hash : "
										+ cursor.getInt(cursor.getColumnIndex("hashcode")));
						VenusLog.info("[" + "InternalDB" + "]",
								"time : " + cursor.getString(cursor.getColumnIndex("time")));
						VenusLog.info("[" + "InternalDB" + "]",
								"-------------------------------------------");
					} while (cursor.moveToNext());
					VenusLog.info("[" + "InternalDB" + "]","End Display bookmarks ======================== \n\n" + cursor.getCount());
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
	}
	
	/**
	 * Returns the bookmark rows for the url's hash, sorted by ascending time. A time of zero or
	 * more narrows the result to that exact time, which addBookmark uses as its duplicate check.
	 */
	private Cursor queryBookmarks(String url, int time) {
		Cursor cursor = null;

		if (url != null) {
			int hashcode = url.hashCode();
			String query;
			// A negative time selects all bookmarks of the url
			if(time < 0) {
				query = "SELECT * FROM " + "\"" + "popbookmarks" + "\""
					+ " WHERE \"hashcode\"=\"" + hashcode + "\" ORDER BY \"time\" ASC" ;
			} else {
				query = "SELECT * FROM " + "\"" + "popbookmarks" + "\"" 
					+ " WHERE \"hashcode\"=" + hashcode 
					+ " AND time=" + time + " ORDER BY \"time\" ASC" ;
			}
			cursor = database.rawQuery(query, null);
			if (cursor != null) {
				cursor.moveToFirst();
				return cursor;
			}
		}

		return null;
	}

	/**
	 * Builds one Bookmark per stored time, in ascending time order. It returns an empty list,
	 * never null, when the url is null or has no bookmarks.
	 */
	public final ArrayList getBookmarks(String url) {
		ArrayList aList = new ArrayList();
		Cursor cursor = null;
		
		VenusLog.debug("[" + "InternalDB" + "]", "[Bookmark] getBookmarks url:" + url);
		try {
			cursor = queryBookmarks(url, -1);

			if ((cursor != null ) && cursor.moveToFirst()) {
				do {
					// The time is read back as an int, matching the int value used for lookups in
					// addBookmark.
					int time = cursor.getInt(cursor.getColumnIndex("time"));
					VenusLog.debug("[" + "InternalDB" + "]", "[Bookmark] getBookmarks url:" + url + " time:" + time);
					Bookmark b = new Bookmark(time);
					aList.add(b);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return aList;
	}

	/**
	 * Returns true only when a new row is inserted; an existing bookmark at the same time, or a
	 * null url, gives false.
	 */
	public final boolean addBookmark(String url, long time) {
		boolean ret = false;
		Cursor cursor = null;
		
		VenusLog.debug("[" + "InternalDB" + "]", "[Bookmark] add url:" + url + " time:" + time);
		if (url != null) {
			// The duplicate lookup uses the int-cast time while the full long is stored. The two
			// agree for any time up to 2147483647, for example 90000 stays 90000.
			int time_32 = (int) time;
			try {
				cursor = queryBookmarks(url, time_32);

				if (cursor != null) {
					if (cursor.getCount() != 0) {
						// Already Exist
					} else {
						ContentValues values = new ContentValues();
						values.put("hashcode", Integer.valueOf(url.hashCode()));
						values.put("time", Long.valueOf(time));
						database.insert("popbookmarks", null, values);
						ret = true;
					}
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
		// Runs whether or not anything was inserted, including when url is null.
		dumpBookmarks();

		return ret;
	}

	/**
	 * Deletes only the bookmark at exactly this time for the url's hash. A null url throws before
	 * any SQL runs.
	 */
	public final void deleteBookmark(String url, long time) {
		VenusLog.debug("[" + "InternalDB" + "]", "[Bookmark] delete url:" + url + " time:" + time);
		int hashcode = url.hashCode();
		String query = "DELETE FROM " + "\"" + "popbookmarks" + "\""
				+ " WHERE \"hashcode\"=\"" + hashcode + "\" AND \"time\"=" + time;
		database.execSQL(query);
		dumpBookmarks();
	}

	/**
	 * Deletes every bookmark of the url. A null url throws at the hashCode() call.
	 */
	public final void deleteBookmarks(String url) {
		VenusLog.debug("[" + "InternalDB" + "]", "[Bookmark] delete url:" + url);
		int hashcode = url.hashCode();
		String query = "DELETE FROM " + "\"" + "popbookmarks" + "\""
				+ " WHERE \"hashcode\"=\"" + hashcode + "\"";
		database.execSQL(query);
	}

	
	
	
	/**
	 * Logs the hash, error code and check flag of each popdetail row when the table is not empty.
	 */
	public final void dumpDetails() {
		Cursor cursor = null;
		String query = "SELECT * FROM " + "\"" + "popdetail" + "\"";
		cursor = database.rawQuery(query, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					VenusLog.info("[" + "InternalDB" + "]",
							"Display Detail ========================" + cursor.getCount());

					do {
						VenusLog.info(
								"[" + "InternalDB" + "]",
								"hash : "
										+ cursor.getInt(cursor
												.getColumnIndex("hashcode")));
						VenusLog.info("[" + "InternalDB" + "]",
								"error_code : " + cursor.getInt(cursor.getColumnIndex("error_code")));
						VenusLog.info("[" + "InternalDB" + "]",
								"check : " + cursor.getInt(cursor.getColumnIndex("check_report")));
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
	}
	
	/**
	 * Same pattern as queryContent against popdetail. It returns null for a null url, and the
	 * caller closes the cursor.
	 */
	private Cursor queryDetail(String url) {
		Cursor cursor = null;

		if (url != null) {
			int hashcode = url.hashCode();
			String query = "SELECT * FROM " + "\"" + "popdetail" + "\""
					+ " WHERE \"hashcode\"=\"" + hashcode + "\"";
			cursor = database.rawQuery(query, null);
			if (cursor != null) {
				cursor.moveToFirst();
				return cursor;
			}
		}

		return null;
	}
	
	/**
	 * Inserts one popdetail row per url hash and never overwrites one. It returns 0 on insert, 1
	 * if a row already exists, and -1 for a null url.
	 */
	public final int addDetail(String url, int error_code, String source, int type, long size,
			int video_class, int video_format, String video_resolution, String video_bitrate, String video_framerate, String video_profile, String video_level,
			int audio_format, String audio_bitrate, String audio_samplerate, String audio_channels) {

		int ret = -1;
		Cursor cursor = null;

		VenusLog.debug("[" + "InternalDB" + "]", "[Detail] add url:" + url);
		if (url != null) {
			try {
				cursor = queryDetail(url);

				if (cursor != null) {
					if (cursor.getCount() != 0) {
						VenusLog.debug("[" + "InternalDB" + "]","[Detail] Already Exist url:" + url);
						ret = 1;
					} else {
						ContentValues values = new ContentValues();
						values.put("hashcode", Integer.valueOf(url.hashCode()));
						values.put("error_code", Integer.valueOf(error_code));
						// check_report and media_container always start at 0; no parameter sets
						// them.
						values.put("check_report", Integer.valueOf(0));
						values.put("media_source", source);
						values.put("media_type", Integer.valueOf(type));
						values.put("media_container", Integer.valueOf(0));
						values.put("media_size", Long.valueOf(size));
						values.put("video_class", Integer.valueOf(video_class));
						values.put("video_format", Integer.valueOf(video_format));
						values.put("video_resolution", video_resolution);
						values.put("video_bitrate", video_bitrate);
						values.put("video_framerate", video_framerate);
						values.put("video_profile", video_profile);
						values.put("video_profilelevel", video_level);
						values.put("audio_format", Integer.valueOf(audio_format));
						values.put("audio_bitrate", audio_bitrate);
						values.put("audio_samplerate", audio_samplerate);
						values.put("audio_channel", audio_channels);
						database.insert("popdetail", null, values);
						ret = 0;
					}
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
		return ret;
	}

	/**
	 * Removes the url's detail rows so a later addDetail can insert fresh values. A null url
	 * throws.
	 */
	public final void deleteDetail(String url) {
		String query = "DELETE FROM " + "\"" + "popdetail" + "\""
				+ " WHERE \"hashcode\"=\"" + url.hashCode() + "\"";
		database.execSQL(query);
	}
	

	
	/**
	 * Logs each history row's hash, play count and report flag, between start and end markers.
	 */
	public final void dumpHistory() {
		Cursor cursor = null;
		String query = "SELECT * FROM " + "\"" + "pophistory" + "\"";
		cursor = database.rawQuery(query, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					VenusLog.info("[" + "InternalDB" + "]",
							"\n\nDisplay History (count:" + cursor.getCount() + ")======================== ");

					do {
						VenusLog.info(
								"[" + "InternalDB" + "]",
								"hash : "
										+ cursor.getInt(cursor
												.getColumnIndex("hashcode")));
						VenusLog.info(
								"[" + "InternalDB" + "]",
								"count : "
										+ cursor.getInt(cursor
												.getColumnIndex("count")));
						VenusLog.info(
								"[" + "InternalDB" + "]",
								"report : "
										+ cursor.getInt(cursor
												.getColumnIndex("report")));
						VenusLog.info("[" + "InternalDB" + "]", "----------------------------------------------");
					} while (cursor.moveToNext());
					VenusLog.info("[" + "InternalDB" + "]","End Display History ======================================\n\n");
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
	}
	
	/**
	 * Reuses getHistoryContents, so rows are logged in the same order the playMode gives, and the
	 * cursor is closed here.
	 */
	public final void dumpHistoryContents(int playMode) {
		Cursor cursor = null;
		cursor = getHistoryContents(playMode);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					VenusLog.info("[" + "InternalDB" + "]",
							"\n\nDisplay History's Content (count:" + cursor.getCount() + ")======================== ");

					do {
						VenusLog.info("[" + "InternalDB" + "]","hash : "+ cursor.getInt(cursor.getColumnIndex("hashcode")));
						VenusLog.info("[" + "InternalDB" + "]","title : "+ cursor.getString(cursor.getColumnIndex("title")));
						VenusLog.info("[" + "InternalDB" + "]","count : "+ cursor.getInt(cursor.getColumnIndex("count")));
						VenusLog.info("[" + "InternalDB" + "]","report : "+ cursor.getInt(cursor.getColumnIndex("report")));
						VenusLog.info("[" + "InternalDB" + "]","visited : "+ cursor.getLong(cursor.getColumnIndex("visited_date")));
						VenusLog.info("[" + "InternalDB" + "]","played : "+ cursor.getLong(cursor.getColumnIndex("played_date")));
						VenusLog.info("[" + "InternalDB" + "]","----------------------------------------------");
					} while (cursor.moveToNext());
					VenusLog.info("[" + "InternalDB" + "]","End Display History's Content ======================================");
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
	}
	
	
	/**
	 * Same pattern as queryContent against pophistory. It returns null for a null url, and the
	 * caller closes the cursor.
	 */
	private Cursor queryHistory(String url) {
		Cursor cursor = null;

		if (url != null) {
			int hashcode = url.hashCode();
			String query = "SELECT * FROM " + "\"" + "pophistory" + "\""
					+ " WHERE \"hashcode\"=\"" + hashcode + "\"";
			cursor = database.rawQuery(query, null);
			if (cursor != null) {
				cursor.moveToFirst();
				return cursor;
			}
		}

		return null;
	}
	
	/**
	 * Although written as a LEFT JOIN, the count != 0 filter also drops content with no history
	 * row, because a NULL count never passes that test. Only played content is returned, and the
	 * caller must close the cursor.
	 */
	public final Cursor getHistoryContents(int playMode) {
		String query = "SELECT * FROM " + "popcontent " + "LEFT JOIN "
				+ "pophistory " + "ON popcontent.hashcode=pophistory.hashcode " + "WHERE pophistory.count != 0";

		// 4: by play count, 3: by last played date, otherwise by title
		if (playMode == 4) {
			query += " ORDER BY " + "\"count\"" + " DESC";
		} else if (playMode == 3) {
			query += " ORDER BY " + "\"played_date\"" + " DESC";
		} else {
			query += " ORDER BY " + "\"title\"" + " ASC";
		}
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null)
			cursor.moveToFirst();
		return cursor;
		
	}
	
	/**
	 * Counts one play of the url. An existing row gets its count raised by one, for example from 3
	 * to 4, and played_date set to now, and the method returns 1. A missing row is inserted with
	 * count 1 and report 0, and the method returns 0. A null url returns -1.
	 */
	public final int recordHistory(String url) {
		int ret = -1;
		Cursor cursor = null;
		VenusLog.debug("[" + "InternalDB" + "]", "[HistoryCount] add url:" + url + " (hash:" + (url != null ? url.hashCode() : 0) + ")");
		if (url != null) {
			try {
				cursor = queryHistory(url);

				if (cursor != null) {
					// If the count is nonzero but moveToFirst fails, nothing is written and -1 is
					// returned.
					if (cursor.getCount() != 0) {
						if (cursor.moveToFirst()) {
							int count = cursor.getInt(cursor.getColumnIndex("count"));
							count++;
							ContentValues values = new ContentValues();
							values.put("played_date", System.currentTimeMillis());
							values.put("count", count);
							String whereClause = "_id="
									+ cursor.getInt(cursor.getColumnIndex("_id"));
							database.update("pophistory", values, whereClause,
									null);
							ret = 1;
						}
					} else {
						ContentValues values = new ContentValues();
						values.put("hashcode", Integer.valueOf(url.hashCode()));
						values.put("count", 1);
						values.put("played_date", System.currentTimeMillis());
						values.put("report", 0);
						database.insert("pophistory", null, values);
						ret = 0;
					}
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		return ret;
	}

	/**
	 * Removes the play history for the url's hash, so the url drops out of getHistoryContents. A
	 * null url throws.
	 */
	public final void deleteHistory(String url) {
		VenusLog.debug("[" + "InternalDB" + "]", "[History] delete url:" + url + " (hash:" + url.hashCode() + ")");
		String query = "DELETE FROM " + "\"" + "pophistory" + "\""
				+ " WHERE \"hashcode\"=\"" + url.hashCode() + "\"";
		database.execSQL(query);
	}
}
