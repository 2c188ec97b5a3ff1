/*
 * Makes thumbnails for files off the calling thread and caches them through ThumbnailHistoryDb.
 * load sends each non-folder item to a shared two-thread pool as a ThumbnailLoadTask, which uses
 * the cache flag or else calls loadThumbnail; a folder gets a null callback at once on the
 * caller's thread. Videos (media type 5) try a decoded frame, then the MediaStore mini thumbnail,
 * each scaled to 192 pixels high; audio (type 2) uses MediaStore album art scaled to 190 by 190.
 * The result is written back as flag 1 with the JPEG, or as flag 0 when nothing was found.
 * setCallback must run before load, because both paths call the callback without a null check.
 */
package com.lanlaza.filemanager.thumbnail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThumbnailLoader {
	/**
	 * Static, so all loaders share these two threads and at most two thumbnails are built at a
	 * time.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(2);

	private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
	private Context context;
	/**
	 * The no-argument Handler binds to the constructing thread's Looper and throws if that thread
	 * has none.
	 */
	Handler handler;

	/**
	 * For non-folder items it is invoked on pool threads, not on the thread that called load.
	 */
	ThumbnailCallback callback;
	private LoadState state = LoadState.NO_DOWNLOADED_DRAWABLE;	
	ThumbnailHistoryDb history;
	
	private int loadCount = 0;

	/** Raised by release; a task started under an older value is dropped. */
	volatile int generation = 0;
	
	public ThumbnailLoader(Context context) {
		this.handler = new Handler();
		this.context = context;
		this.history = ThumbnailHistoryDb.getInstance(context);
	}
	
	/**
	 * Loads queued before this call are dropped without a callback; later loads run as usual.
	 */
	public final void release(){
		VenusLog.debug("[ThumbnailLoader2]", "[Thumbnailloader] count :" + loadCount + " !!Release!!");
		// Queued tasks compare their stored value with this one; a task already past that check
		// still finishes and calls back.
		generation++;
	}

	public final void setCallback(ThumbnailCallback callback) {
		this.callback = callback;
	}
	
	public final void load(ContentInfo info){
		if(info.isFolder()){
			callback.onThumbnailLoaded(info, null);
		}else{
			executor.execute(new ThumbnailLoadTask(this, info));
		}
	}
	
	/**
	 * Always returns 0; the JPEG is stored only if the URL already has a row.
	 */
	private int saveThumb(Bitmap bmpIn, String thumbnailUrl) {
		int result = 0;
		history.updateThumb(thumbnailUrl, bmpIn);
		return result;
	}
	
	/**
	 * Any media type other than 5 or 2 returns null without touching the cache, so the row keeps
	 * flag -1 and the next load tries again.
	 */
	Bitmap loadThumbnail(ContentInfo info) {
		Bitmap bitmap = null;
		if ( 5 == info.getMediaType() ) {
			bitmap = extractVideoFrame(info.getUrl());
			if ( bitmap == null ) {
				bitmap = loadVideoThumb(info.getUrl());
			}
			if ( bitmap != null ) {
				// Flag 1 with a stored JPEG lets later tasks read the cache; flag 0 makes them
				// report null without decoding again.
				history.updateItem(info.getUrl(), 5, 1);
				saveThumb(bitmap, info.getUrl());
			}
			else
				history.updateItem(info.getUrl(), 5, 0);
		}
		else if ( 2 == info.getMediaType() ) {
			bitmap = loadAudioThumb(info.getUrl());
			if ( bitmap != null ) {
				saveThumb(bitmap, info.getUrl());
				history.updateItem(info.getUrl(), 2, 1);
			}
			else
				history.updateItem(info.getUrl(), 2, 0);
		}
		
		return bitmap;
	}
	
	/**
	 * Any exception, including a division by zero from a zero-height frame, is caught and gives
	 * null; the retriever is always released.
	 */
	static private Bitmap extractVideoFrame(String filePath) {
		Bitmap result = null;
		MediaMetadataRetriever retriever = null;

		try { 
			// Below API 10 this returns null, so the caller falls back to the MediaStore
			// thumbnail.
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
				retriever = new MediaMetadataRetriever(); //android API 10 이상 일 코드
				retriever.setDataSource(filePath);
				String strMeta = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				VenusLog.debug("[ThumbnailLoader2]", "META duration:" + strMeta );
				
				long lMSec = 0;
				long lUSec = 0;
				// Seek time in microseconds: a 5000 ms clip gives 5,000,000 (its end), a 60000 ms
				// clip gives 18,000,000, and a missing duration gives 0.
				if ( null != strMeta ) {
					lMSec = Long.parseLong(strMeta);
					
					if ( 20000 > lMSec ) {
						lUSec = lMSec * 1000;
					}
					else {
						lUSec = 18 * 1000 * 1000;
					}
				}
				
				Bitmap srcBitmap = retriever.getFrameAtTime(lUSec); //default 0
				if ( null != srcBitmap ) {
					VenusLog.debug("[ThumbnailLoader2]", "[ThumbLoader] src w:" + srcBitmap.getWidth() + " h:" + srcBitmap.getHeight());
					
					int nDstHeight = 192;
					
					// Keeps the aspect ratio with integer division: a 1920x1080 frame gives
					// 1920*192/1080 = 341, so the result is 341x192.
					int nWidth = srcBitmap.getWidth() * nDstHeight / srcBitmap.getHeight();
					
					result = Bitmap.createScaledBitmap(srcBitmap, nWidth, nDstHeight, true);
					VenusLog.debug("[ThumbnailLoader2]", "[ThumbLoader] dst w:" + result.getWidth() + " h:" + result.getHeight());
					
					// createScaledBitmap can return the source itself when the size is unchanged,
					// so the source is recycled only when it is a different object.
					if ( result != srcBitmap ) {
						srcBitmap.recycle();
					}
				}

			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if ( retriever != null ) {
				try {
					retriever.release();
				} catch (Exception e) {
				}
			}
		}

		return result;

	} //extractVideoFrame 	

	/**
	 * Looks up the video's MediaStore _ID by exact file path, then asks MediaStore for the
	 * MINI_KIND thumbnail of that id, scaled to 192 pixels high.
	 */
	private Bitmap loadVideoThumb(String path){
		//_ID List
		final String[] dataColumns = new String[] {
				MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.MINI_THUMB_MAGIC
		};

		//DATA filter
		VenusLog.debug("[ThumbnailLoader2]", "\u002e\u002e\u002e\u002e\u002e\u002e\u002e");
		ContentResolver resolver = context.getContentResolver();
		if (path == null) {
			return null;
		}
		Cursor c = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 
				dataColumns, MediaStore.Video.Media.DATA + "=?", new String[]{ path }, null);
		
		long longID = 0;
		String strData = "";
		String strDisplayName = "";
		try {	
			// Without a matching media row there is no id to ask for a thumbnail.
			if ( c == null || !c.moveToFirst() ) {
				return null;
			}
			int idColumn = c.getColumnIndex(MediaStore.Video.Media._ID);
			int dataColumn = c.getColumnIndex(MediaStore.Video.Media.DATA);
			int displayNameColumn = c.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
			int thumbMagicColumn = c.getColumnIndex(MediaStore.Video.Media.MINI_THUMB_MAGIC);
			
			VenusLog.debug("[ThumbnailLoader2]", "[getThumbnail] #1 count = " + c.getCount() + " mini:" + thumbMagicColumn);
			
			longID = c.getLong(idColumn);
			strData = c.getString(dataColumn);
			strDisplayName = c.getString(displayNameColumn);
		}
		finally {
			if ( c != null ) {
				c.close();
			}
		}

		if ( strDisplayName != "" && strData != "" ) {
			VenusLog.debug("[ThumbnailLoader2]", "[getThumbnail] ID:" + longID + " name:" + strDisplayName + ", path:" + strData);
		}

		//Get Video Thumbnail
		final String[] thumbColumns = new String[] { MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.DATA};
		// This query only decides whether to try: the loop returns on its first row, so
		// getThumbnail runs at most once, and only if the video has a thumbnail row.
		Cursor c_thmb = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, 
									thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=?", 
									new String[]{String.valueOf(longID)}, null);
		
		Bitmap bmp128 = null;

		try {
			VenusLog.debug("[ThumbnailLoader2]", "[getThumbnail] #2 count = " + c_thmb.getCount());
			
			while( c_thmb.moveToNext()) {
				long thumId = c_thmb.getLong(0);
				
				int dataId = c_thmb.getColumnIndex(MediaStore.Video.Thumbnails.DATA);
				
				String strThumPath = c_thmb.getString(dataId);
				VenusLog.debug("[ThumbnailLoader2]", "[getThumbnail] id:" + thumId + " dataId:" + dataId);
				VenusLog.debug("[ThumbnailLoader2]", "[getThumbnail] strThumPath = " + strThumPath );
				
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;
				
				// The bitmap comes from getThumbnail by video id; strThumPath above is only
				// logged.
				bmp128 = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), longID, MediaStore.Video.Thumbnails.MINI_KIND, options);
				if ( null != bmp128 ) { 
					VenusLog.debug("[ThumbnailLoader2]", "[getThumbnail from db] size : " + bmp128.getWidth() + " / " + bmp128.getHeight());
					
					int nDstHeight = 192;
					
					int nWidth = bmp128.getWidth() * nDstHeight / bmp128.getHeight();
					
					Bitmap result = Bitmap.createScaledBitmap(bmp128, nWidth, nDstHeight, true);
					VenusLog.debug("[ThumbnailLoader2]", "[getThumbnail from db] dst w:" + result.getWidth() + " h:" + result.getHeight());
					
					if ( result != bmp128 ) {
						bmp128.recycle();
					}
					
					return result;
				}
				else {
					VenusLog.debug("[ThumbnailLoader2]", "[getThumbnail] Couldn't get thumbnail " );
					return null;
				}
			}
		}
		finally{
			if ( c_thmb != null ) { 
				c_thmb.close();
			}
		}
		// Reached only when the thumbnail query had no rows, so bmp128 is null here.
		return bmp128;
	}// loadVideoThumb
	
	
	/**
	 * Finds the audio file's album id by exact path and loads that album's art; no match or any
	 * exception gives null.
	 */
	private Bitmap loadAudioThumb(String strUrl) {
		Bitmap bmp70 = null;
		final String[] dataColumns = new String[] {
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST
		};
		
		if ( strUrl == null ) {
			return null;
		}
		Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
				dataColumns, MediaStore.Audio.Media.DATA + "=?", new String[]{ strUrl }, null);
		try {
			//SEARCH BY PATH 
			if ( c != null && c.moveToFirst() )
			{
				//_ID column
				int idColumn_ = c.getColumnIndex(MediaStore.Audio.Media._ID);
				//Album_ID column
				int albumidColumn_ = c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
				//TITLE column
				int titleColumn_ = c.getColumnIndex(MediaStore.Audio.Media.TITLE);
				//ARTIST column
				int artistColumn_ = c.getColumnIndex(MediaStore.Audio.Media.ARTIST);

				//FIND RESULT
				String idStr_ = c.getString(idColumn_); //MUSIC ID
				String albumIDStr_ = c.getString(albumidColumn_); //Album ID 
				String musicTitle_ = c.getString(titleColumn_); //TITLE 
				String singer_ = c.getString(artistColumn_); //ARTIST
				
				VenusLog.debug("[ThumbnailLoader2]", "music_id:" + idStr_)	;
				VenusLog.debug("[ThumbnailLoader2]", "album_id:" + albumIDStr_ +" / " + strUrl);
				VenusLog.debug("[ThumbnailLoader2]", "musicTitle:" + musicTitle_) ;
				VenusLog.debug("[ThumbnailLoader2]", "singer:" + singer_);
				
				// The integer album id is what loadAlbumArt uses; the string values read above are
				// only logged.
				int albumid = c.getInt(albumidColumn_) ;
				VenusLog.debug("[ThumbnailLoader2]", "album_id_Long:" + albumid);
				
				bmp70 = loadAlbumArt(context, albumid);
			}
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		finally {
			if ( c != null ) {
				c.close();
			}
		}
		
		return bmp70;
	}
	
	private static Bitmap loadAlbumArt(Context context, int album_id) {
		Bitmap bitmap = null;
		ContentResolver res = context.getContentResolver();
		Uri uri = ContentUris.withAppendedId(albumArtUri, album_id);
		if (uri != null) {
			ParcelFileDescriptor fd = null;
			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			try {
				// A FileNotFoundException here, meaning the album has no art, is swallowed and
				// gives null.
				fd = res.openFileDescriptor(uri, "r");
				
				// The first pass reads only the image size, without allocating pixels.
				decodeOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, decodeOptions);
				// Doubles the sample size while both half-sizes stay above 190: 1000x1000 starts
				// at 500, then i=2 with 250, then i=4 with 125, so it decodes at 250x250.
				int i = 1;
				int j = decodeOptions.outWidth >> 1;
				int k = decodeOptions.outHeight >> 1;
				while ((j > 190) && (k > 190)) {
					i <<= 1;
					j >>= 1;
					k >>= 1;
				}
				decodeOptions.inSampleSize = i;
				decodeOptions.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, decodeOptions);
				// After decoding, outWidth and outHeight hold the sampled size; anything not
				// exactly 190x190 is stretched to that square. Since an exact match is excluded,
				// the scaled copy is a new bitmap and the original can be recycled.
				if ((bitmap != null) && ((decodeOptions.outWidth != 190) || (decodeOptions.outHeight != 190))){
					Bitmap tmp = Bitmap.createScaledBitmap(bitmap, 190, 190, true);
					bitmap.recycle();
					bitmap = tmp;
				}
			} catch (FileNotFoundException e) {
				// No album art for this album
			} finally {
				try {
					if (fd != null) {
						fd.close();
					}
				} catch (IOException e) {

				}
			}
		}
		return bitmap;
	}
	
}
