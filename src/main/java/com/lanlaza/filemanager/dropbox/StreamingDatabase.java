/*
 * Keeps streaming entries in the streamingdb table and answers lookups over it: title, URL, JPEG
 * thumbnail, ownership flag and timestamps. Each public operation is static and runs on one shared
 * SQLiteDatabase handle, which is set only when getInstance first builds the singleton, so
 * getInstance must run before any of them. Rows are found by exact URL through queryByUrl, by
 * title, or by the URL's String hash code. Values are put into SQL text by wrapping them in double
 * quotes and doubling any quote inside. Each method that opens a cursor closes it in a finally
 * block, and list results are ContentInfo objects built from the same six columns.
 */
package com.lanlaza.filemanager.dropbox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class StreamingDatabase {
	private StreamingDbHelper helper;
    /**
     * Static so the static methods can reach it; it is assigned from the helper's cached writable
     * database in the constructor.
     */
    private static SQLiteDatabase db;
    private static StreamingDatabase instance = null;
    private Context context;
    
    /**
     * The helper returns its cached open database, or opens a writable one if none is open.
     */
    private StreamingDatabase(Context ctx) {
    	this.helper = new StreamingDbHelper(ctx);
        db = helper.getDatabase();
        this.context = ctx;
    }
    
    /**
     * The context is used only on the first call; later calls return the same instance and ignore
     * ctx.
     */
    public static StreamingDatabase getInstance(Context ctx) {
    	if (instance == null) {
    		instance = new StreamingDatabase(ctx);
    	}
    	return instance;
    }
    
    /**
     * Removes every row with exactly this URL; for example a"b is matched as "a""b".
     */
    public static void deleteByUrl(String url) {
        VenusLog.debug("[StreamingDB]", "delete url:"+url);
        db.execSQL("DELETE FROM \"streamingdb\" WHERE \"url\"=\""+url.replace("\"", "\"\"")+"\"");
    }

    /**
     * Returns a cursor already moved to its first row when one matches, so callers can read
     * columns without moving it again; with no match, getCount is 0. The caller must close the
     * cursor.
     */
    private static Cursor queryByUrl(String url) {
        Cursor result = db.rawQuery("SELECT * FROM \"streamingdb\" WHERE \"url\"=\""+url.replace("\"", "\"\"")+"\"", null);
        
        if(result!=null){
        	result.moveToFirst();
        }
        
        return result;
    }
    
    public static String getUrlByTitle(String title) {
    	
    	// title is declared COLLATE NOCASE, so this match ignores case for ASCII letters.
    	Cursor result = db.rawQuery("SELECT * FROM \"streamingdb\" WHERE \"title\"=\""+ title.replace("\"", "\"\"")+"\"", null);
        
    	String url = "";
    	
        try 
        {
            // moveToFirst is false on an empty result, which leaves url as "" for an unknown
            // title; with several matches the first returned row wins.
            if(result != null && result.moveToFirst()) 
            {
                url = result.getString(result.getColumnIndex("url"));
            }
        } 
        finally 
        {
            if(result!=null)
            {
                result.close();
            }
        }
        
        return url;
    }
    
    /**
     * Returns the title of the row with this URL, or "" when none exists.
     */
    public static String getTitleByUrl(String url) {
        Cursor result = queryByUrl(url);
        String title = "";
        try {
            // No moveToFirst is needed here because queryByUrl has already positioned the cursor.
            if (result != null && result.getCount() > 0) {
                title = result.getString(result.getColumnIndex("title"));
            }
        } finally {
            if (result != null) {
                result.close();
            }
        }
        return title;
    }

    /**
     * Inserts a visited URL unless an entry with the same hash code is stored.
     */
    public static long addHistory(String url, String title) {
    	
        // One timestamp fills both visited_date and created_date, so a new history row has equal
        // values in both.
        Long now = Long.valueOf(System.currentTimeMillis());
        ContentValues values = new ContentValues();
        
        VenusLog.debug("[StreamingDB]", "add url1:"+url);
        VenusLog.debug("[StreamingDB]", "add url2:"+url.replace("\"", "\"\""));
        VenusLog.debug("[StreamingDB]", "add hashcode:"+url.hashCode());
        
        // String.hashCode is used as the lookup key; for example "ab" gives 97*31+98 = 3105.
        values.put("hashcode", url.hashCode());
        values.put("title", title);
        values.put("url", url);
        values.put("visited_date", now);
        values.put("type", 16);
        values.put("created_date", now);
        values.put("playable", 0);
        // own 0 marks the row as history; addOwnedContent writes 1 instead.
        values.put("own", 0);
        
        int hashCode = url.hashCode();
        
        Cursor result = db.rawQuery("SELECT * FROM \"streamingdb\" WHERE \"hashcode\"=\""+hashCode+"\"", null);
        if(result!=null){
        	result.moveToFirst();
        }
        
        try 
        {
            if(result != null) {
                // An empty result means no row has this hash code, so the row may be inserted.
                if(result.getCount() == 0) {
                    if(result.moveToFirst())
                    {
                        return 0;
                    } 
                	else 
                	{
                		// On an empty cursor moveToFirst is false, so this path is taken; insert
                		// returns the new row ID, or -1 if SQLite rejects the row.
                		return db.insert("streamingdb", null, values);
                	}
                }else{
                	// A row with the same hash code already exists, so nothing is written and 0 is
                	// returned.
                	VenusLog.debug("[StreamingDB]", "already exist this content");
                }
            }
        } 
        finally 
        {
            if(result!=null)
            {
                result.close();
            }
        }
        
        return 0;
    }


    
    /**
     * Same row layout as addHistory but with own set to 1. Duplicates are found by exact URL, not
     * hash code, and an existing row is left as it is, so a URL first added as history keeps own
     * 0.
     */
    public static long addOwnedContent(String url, String title) {
    	
        Long now = Long.valueOf(System.currentTimeMillis());
        ContentValues values = new ContentValues();
        
        VenusLog.debug("[StreamingDB]", "add url1:"+url);
        VenusLog.debug("[StreamingDB]", "add url2:"+url.replace("\"", "\"\""));
        
        values.put("hashcode", url.hashCode());
        values.put("title", title);
        values.put("url", url);
        values.put("visited_date", now);
        values.put("type", 16);
        values.put("created_date", now);
        values.put("playable", 0);
        values.put("own", 1);
        
        
        Cursor result = queryByUrl(url);

        try 
        {
            if(result != null) {
                if(result.getCount() == 0) {
                    // Returns the new row ID; 0 below means the URL was already present.
                    return db.insert("streamingdb", null, values);
                }else{
                	VenusLog.debug("[StreamingDB]", "already exist this content");
                }
            }
        } 
        finally 
        {
            if(result!=null)
            {
                result.close();
            }
        }
        
        return 0;
    }
    
    
    /**
     * Changes the title of every row with this URL. Returns the _id of the first matching row, or
     * 0 when none matches; auto-assigned rowids start at 1.
     */
    public static long updateTitle(String url, String title){
    	
    	Long now = Long.valueOf(System.currentTimeMillis());
        ContentValues values = new ContentValues();
        
        values.put("title", title);
        
        Cursor result = queryByUrl(url);
        
        try 
        {
            if(result != null)
            {
            	if(result.getCount() > 0) 
            	{
            		db.update("streamingdb", values, "\"url\"=\""+url.replace("\"", "\"\"")+"\"", null);
            		// The cursor was filled before the update, but _id does not change, so the
            		// value read here is still correct.
            		return result.getInt(result.getColumnIndex("_id"));
            	}
            	
            }
        } 
        finally 
        {
        	if(result!=null)
            {
                result.close();
            }
        }
        
        return 0;
        
    }
    
    /**
     * @param sortType 1 is by created date, 2 is by type, 3 is by visited date;
     *                 the returned list is always ordered by URL.
     */
    public static ArrayList getAllSorted(int sortType) {
    	
    	VenusLog.error("[StreamingDB]", " ArrayList ()  sortMode  : " +sortType);    	
    	ArrayList streamingFileList = new ArrayList();

        // The sort-mode queries are run, but their cursors are not used.
        if( sortType != 0 ){
        	if( sortType == 2 ){
        		db.rawQuery("SELECT * FROM \"streamingdb\" ORDER BY \"type\" ASC", null).close();
        	}else if( sortType == 1 ){
        		db.rawQuery("SELECT * FROM \"streamingdb\" ORDER BY \"created_date\" ASC", null).close();
        	}else if( sortType == 3 ){
        		db.rawQuery("SELECT * FROM \"streamingdb\" ORDER BY \"visited_date\" ASC", null).close();
        	}
        }
        
        String sql = "SELECT * FROM \"streamingdb\" ORDER BY \"url\" ASC" ;
        
        // Each row becomes one ContentInfo. The URL is stored as both url and link, and
        // created_date is in milliseconds from System.currentTimeMillis.
        Cursor result = db.rawQuery(sql, null);
        
        try 
        {
            if(result != null && result.moveToFirst()) {
                do{
                	ContentInfo content = new ContentInfo();
                	content.setTitle(result.getString(result.getColumnIndex("title")));
                	content.setUrl(result.getString(result.getColumnIndex("url")));
                	content.setLink(result.getString(result.getColumnIndex("url")));
                	content.setMediaType(result.getInt(result.getColumnIndex("type")));
                	content.setContentType(result.getInt(result.getColumnIndex("subtype")));
                	content.setCreatedTime(result.getLong(result.getColumnIndex("created_date")));
                	VenusLog.info("[StreamingDB]", "url : " + content.getUrl() );
                	VenusLog.info("[StreamingDB]", "title : " + content.getTitle() );
                	VenusLog.info("[StreamingDB]", "media Type : " + content.getMediaType() );
                	streamingFileList.add( content );
                }while(result.moveToNext());
            }
        } 
        finally 
        {
            if(result!=null)
            {
                result.close();
            }
        }

        return streamingFileList;
    }
    
    
    
    /**
     * Compresses the bitmap to JPEG at quality 80 and stores the bytes in thumb for every row with
     * this URL. If no row has the URL, the update changes nothing. bitmap must not be null.
     */
    public static void saveThumbnail(String url, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        values.put("thumb", os.toByteArray());
        String query = "\"url\"=\""+url.replace("\"", "\"\"")+"\"";
        db.update("streamingdb", values, query, null);
    }
    
    /**
     * Returns null when no row matches, when thumb is null or empty, or when the bytes cannot be
     * decoded.
     */
    public static Bitmap loadThumbnail(String url) {
        Cursor result = queryByUrl(url);
        Bitmap bitmap = null;
        try {
            if(result != null ) {
                if(result.getCount() > 0 && result.moveToFirst()) {
                    byte[] bytes = result.getBlob(result.getColumnIndex("thumb"));
                    if(bytes != null && bytes.length > 0) {
                        try {
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        } catch (Exception e) {
                            VenusLog.debug("[StreamingDB]", "Error loading image for "+result.getPosition()+": "+e.getMessage());
                        }
                    }
                }
            }
        } finally {
            if(result!=null) {
                result.close();
            }
        }
        return bitmap;
    }
    
    /**
     * Returns null for a null keyword, otherwise a list that may be empty. The keyword is bound as
     * a parameter inside % wildcards, so "cat" matches "Concatenate". SQLite LIKE ignores ASCII
     * case by default, and an empty keyword gives "%%", which matches every row whose title or url
     * is not null.
     */
    public static ArrayList search(String parseKeyword) {
    	VenusLog.error("[StreamingDB]", " searchUrl () is called....");
    	
    	ArrayList streamingFileList = new ArrayList();
    	
    	if( parseKeyword != null )
    	{
    		String pattern = "%" + parseKeyword + "%";
    		Cursor result = db.rawQuery("SELECT * FROM \"streamingdb\" WHERE title LIKE ? OR url LIKE ?", new String[] { pattern, pattern });
            
    		if(result!=null){
            	result.moveToFirst();
            }
    		
    		try {  
            	if(result!=null&&result.moveToFirst()) {
            		do {
            			ContentInfo content = new ContentInfo();
            			content.setTitle(result.getString(result.getColumnIndex("title")));
                    	content.setUrl(result.getString(result.getColumnIndex("url")));
                    	content.setLink(result.getString(result.getColumnIndex("url")));
                    	content.setMediaType(result.getInt(result.getColumnIndex("type")));
                    	content.setContentType(result.getInt(result.getColumnIndex("subtype")));
                    	content.setCreatedTime(result.getLong(result.getColumnIndex("created_date")));
                    	
                    	streamingFileList.add(content);
            		}while(result.moveToNext());        		
            	}

        	}
        	
        	finally {
        		
        		if(result!=null)
        		{
        			result.close();
        		}
        	}
    		
    		
    	}
    	
    	// The null check is repeated because the list is created before the keyword is tested.
    	return parseKeyword != null ? streamingFileList : null;
    }
    
    /**
     * True only when the first row with this URL has own equal to 1; an unknown URL gives false.
     */
    public static boolean isOwned(String url) {
    	Cursor result = queryByUrl(url);
        int own = 0;
        try {
            if(result != null ) {
                if(result.moveToFirst()) {
                	own = result.getInt(result.getColumnIndex("own"));
                }
            }
        } finally {
            if(result!=null) {
            	result.close();
            }
        }
        return (own==1);
    }

}
