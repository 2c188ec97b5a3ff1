/*
 * Wraps the popnotice table behind a process-wide singleton. getInstance must run first: it opens
 * the writable database into the static field that the static saveNotice and getLastNoticeId use
 * directly, and that NoticeDbHelper.close clears. Saving upserts by notice id, changing only the
 * read flag when the id already exists; the two list readers rebuild Notice objects from rows
 * filtered by language.
 */
package com.lanlaza.app.notice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanlaza.app.logging.VenusLog;

import java.util.ArrayList;

public final class NoticeStore {
	/**
	 * Shared handle used by both static and instance methods; null until the first getInstance
	 * call.
	 */
	static SQLiteDatabase database;
	private static NoticeStore instance;
	private String lastLanguage = "";
	/**
	 * Replaced by each list call; callers receive this reference, so a later call does not alter a
	 * list already returned.
	 */
	private ArrayList notices;
	private final Context context;
	private NoticeDbHelper helper;
	private NoticeStore(Context ctx)
	{
 		context = ctx;
	}

	/**
	 * Not synchronized; the context from the first call is kept for the life of the process and
	 * later contexts are ignored.
	 */
	static public NoticeStore getInstance(Context __context) {
		if (instance == null) {
			NoticeStore created = new NoticeStore(__context);
			created.helper = new NoticeDbHelper(created.context);
			// The handle is opened before instance is set, so if getWritableDatabase throws,
			// instance stays null and the next call tries again.
			database = created.helper.getWritableDatabase();
			instance = created;
		}
		return instance;
	} 
	
	static public long saveNotice(Notice theNotice)	
	{
		// A null notice writes nothing and returns 0.
		if (theNotice == null) return 0;
		long lTime = System.currentTimeMillis();		
		long result = 0;
		ContentValues values = new ContentValues();
		Cursor cindex = null;
	
		VenusLog.debug("[NexNoticeDB] ", "[updateNotice] appid:" + theNotice.getAppId() + " noticeid:" + theNotice.getNoticeId() + " type:" + theNotice.getType() + " version:" + theNotice.getTitle());
		VenusLog.debug("[NexNoticeDB] ", "[updateNotice] read : " + theNotice.getAlreadyRead());
	
		int nUserNo = theNotice.getNoticeId();
		// The id is an int, so the concatenated query text holds only digits and an optional minus
		// sign.
		cindex = database.rawQuery("SELECT * FROM \"popnotice\" WHERE \"noticeid\"=" + nUserNo, null);
		if (cindex != null)
			cindex.moveToFirst();
		try
		{
			// Update ===================================================================================
			if (cindex.getCount() > 0) 
			{
				values.put("already_read",	theNotice.getAlreadyRead());
				database.update("popnotice", values, "_id="+cindex.getInt(cindex.getColumnIndex("_id")), null);
	
				result = cindex.getInt(cindex.getColumnIndex("_id"));
				VenusLog.debug("[NexNoticeDB] ", "[updateUser][update] result(cindex):"+result+" noticeId:"+theNotice.getNoticeId());
			}
			// Insert ===================================================================================
			else 
			{
				values.put("appid", theNotice.getAppId());
				values.put("noticeid", theNotice.getNoticeId());
				values.put("type", theNotice.getType());
				values.put("version", theNotice.getVersion());
				values.put("title", theNotice.getTitle());
				values.put("desc", theNotice.getDesc());
				values.put("start_date", theNotice.getStartDate());
				values.put("end_date", theNotice.getEndDate());
				values.put("language", theNotice.getLanguage());
				values.put("already_read", theNotice.getAlreadyRead());
	
				// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
				result = database.insert("popnotice", null, values);
				VenusLog.debug("[NexNoticeDB] ", "[updateUser][insert] result(cindex):"+result+" noticeId:"+theNotice.getNoticeId());
			}
		} 
		finally 
		{
			if (cindex != null) cindex.close();
		}
		return result;
	}
	
	public final ArrayList getUnreadNotices(String language) 
	{
		notices = new ArrayList();
		// Unread rows come oldest id first; with no matching rows the result is an empty list, not
		// null.
		Cursor cindex = database.rawQuery("SELECT * FROM \"popnotice\" WHERE already_read = 0 and \"language\" = ? ORDER BY \"noticeid\" ASC", new String[] { String.valueOf(language) });

		try
		{
			if (cindex != null && cindex.moveToFirst())
			{
				do 
				{
					Notice theElem =	new Notice(cindex.getString(cindex.getColumnIndex("appid")),
								cindex.getInt(cindex.getColumnIndex("noticeid")),
								cindex.getInt(cindex.getColumnIndex("type")),
								cindex.getString(cindex.getColumnIndex("version")),												
								cindex.getString(cindex.getColumnIndex("title")),
								cindex.getString(cindex.getColumnIndex("desc")),
								cindex.getLong(cindex.getColumnIndex("start_date")),
								cindex.getLong(cindex.getColumnIndex("end_date")),
								cindex.getString(cindex.getColumnIndex("language")),
								cindex.getInt(cindex.getColumnIndex("already_read"))
							);													
					notices.add(theElem);
				} 
				while (cindex.moveToNext());
			}
		} 
		finally 
		{
			if (cindex != null) cindex.close();
		}
		return notices;
	}
	
	static public int getLastNoticeId(String language) 
	{
		// Rows are sorted newest first so the first row holds the highest id; example: stored ids
		// 3, 9 and 5 for "EN" give 9.
		Cursor cindex = database.rawQuery("SELECT * FROM \"popnotice\" WHERE \"language\" = ? ORDER BY \"noticeid\" DESC", new String[] { String.valueOf(language) });
		int nLastNotice = 0;
		try
		{
			if (cindex != null && cindex.moveToFirst()) 
			{	
				nLastNotice = cindex.getInt(cindex.getColumnIndex("noticeid"));			
			}
		} 
		finally 
		{
			if (cindex != null) cindex.close();
		}
		VenusLog.debug("[NexNoticeDB] ", "getLastNoticeId = "+nLastNotice);
		
		// 0 when the language has no rows, so the next request asks the server from id 0.
		return nLastNotice;
	}
	
	public final ArrayList getNotices(String language) 
	{
		// Unlike getUnreadNotices, this returns null when no row matches, and orders rows newest
		// id first.
		notices = null;
		Cursor cindex = database.rawQuery("SELECT * FROM \"popnotice\" WHERE \"language\" = ? ORDER BY \"noticeid\" DESC", new String[] { String.valueOf(language) });

		try 
		{
			if (cindex != null && cindex.moveToFirst()) 
			{
				notices = new ArrayList();
				do 
				{
					Notice theElem =	new Notice(cindex.getString(cindex.getColumnIndex("appid")),
								cindex.getInt(cindex.getColumnIndex("noticeid")),
								cindex.getInt(cindex.getColumnIndex("type")),
								cindex.getString(cindex.getColumnIndex("version")),												
								cindex.getString(cindex.getColumnIndex("title")),
								cindex.getString(cindex.getColumnIndex("desc")),
								cindex.getLong(cindex.getColumnIndex("start_date")),
								cindex.getLong(cindex.getColumnIndex("end_date")),		
								cindex.getString(cindex.getColumnIndex("language")),
								cindex.getInt(cindex.getColumnIndex("already_read"))
					);					
					notices.add(theElem);
				} while (cindex.moveToNext());
			}
		} 
		finally 
		{
			if (cindex != null) cindex.close();
		}
		return notices;
	}
}
