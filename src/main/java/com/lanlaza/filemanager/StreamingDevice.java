/*
 * Streaming-URL source backed by StreamingDatabase for titles, history and thumbnails, and by the
 * ContentCenter cache. On first construction it seeds two owned entries with bundled thumbnails.
 * It records this in the default shared preferences so later constructions skip the seeding. List,
 * search and thumbnail requests report synchronously through the listener. Deletes and title
 * changes go to both the database and the cache, and the connection and account methods are no-ops
 * returning NOTING_TO_DO.
 */
package com.lanlaza.filemanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.lanlaza.app.bach.CloudCommand;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.app.logging.ContentSorter;
import com.lanlaza.cache.ContentCenter;
import com.lanlaza.filemanager.dropbox.StreamingDatabase;
import com.lanlaza.filemanager.util.NexFileIO;

import java.util.ArrayList;

public final class StreamingDevice extends StorageSource {
	private StreamingDatabase streamingStore = null;
	private ContentCenter cacheManager;
	private FileManagerListener listener;
	private Context context;
	/**
	 * Static, so each construction replaces it with the default preferences of the given context.
	 */
	private static SharedPreferences preferences;

	/**
	 * Title and URL pairs seeded on first run; column 0 is passed as the title, column 1 as the
	 * URL and thumbnail key.
	 */
	private static String[][] defaultUrls = {
		{ "KineMix", "http://cdn.example/pd/KineMix.mp4" },
		{ "KineMaster", "http://cdn.example/pd/KineMaster.mp4" } };


	public StreamingDevice(Context context, FileManagerListener listener) {
        displayName = "Streaming";
	    this.context = context;
		this.listener = listener;
		this.streamingStore = StreamingDatabase.getInstance(context);
		this.cacheManager = ContentCenter.getInstance(context);
		ContentCenter.setListener(listener);

		  preferences = PreferenceManager.getDefaultSharedPreferences(context);
		  // Seeding runs only while the flag reads 0, which is also the value when the key is
		  // absent.
		  int flag = preferences.getInt("add_test_url3", 0);
		  if(flag == 0)
		  {

			  registerUrl(defaultUrls[0][0], defaultUrls[0][1] );
			  Bitmap bm = NexFileIO.decodeRawResource(context.getResources(), R.drawable.kinemix_ad);
			  StreamingDatabase.saveThumbnail(defaultUrls[0][1], bm);
			  // Recycled once saveThumbnail has returned, freeing the pixels before the second
			  // image is decoded into the same variable.
			  bm.recycle();

			  registerUrl(defaultUrls[1][0], defaultUrls[1][1] );
			  bm = NexFileIO.decodeRawResource(context.getResources(), R.drawable.kinemaster_ad);
			  StreamingDatabase.saveThumbnail(defaultUrls[1][1], bm);
			  bm.recycle();
			  SharedPreferences.Editor editor = preferences.edit();
			  editor.putInt("add_test_url3", 1);
			  // commit writes synchronously, so the flag is stored before the constructor returns.
			  // If anything above throws first, the flag stays 0 and seeding is attempted again on
			  // the next construction.
			  editor.commit();


		  }
	}

	public final void refresh2() {
	}

	@Override
	public final boolean isAuthorized() {
		return true;
	}

	@Override
	public final ResultCode connect() {
		return ResultCode.NOTING_TO_DO;
	}

	@Override
	public final ResultCode login(String username, String password) {
		return ResultCode.NOTING_TO_DO;
	}

	@Override
	public final ResultCode register(String username, String password) {
		return ResultCode.NOTING_TO_DO;
	}

	@Override
	public final String resolveUrl(String fileId) {
		// Treats the id as a title and returns the URL stored for it.
		return StreamingDatabase.getUrlByTitle(fileId);
	}

	@Override
	public final void sync() {
        listener.onStart(StorageType.STREAMING, CloudCommand.GET_LIST);
		// Sort type 0 is used for both the query and the ContentSorter pass; open uses the
		// caller's sort type and ignores the path and the audio and video flags.
		ArrayList<ContentInfo> results = streamingStore.getAllSorted(0);
		ContentSorter.sortList(results, 0);
        listener.onComplete(StorageType.STREAMING, CloudCommand.GET_LIST, ResultCode.NONE, results,
            null);
	}

    @Override
    public final void open(String path, int sortType, boolean isAudioFile, boolean isIncludeMyVideo) {
        listener.onStart(StorageType.STREAMING, CloudCommand.GET_LIST);
        ArrayList<ContentInfo> results = streamingStore.getAllSorted(sortType);
        ContentSorter.sortList(results, sortType);
        listener.onComplete(StorageType.STREAMING, CloudCommand.GET_LIST, ResultCode.NONE, results,
                null);
    }


	@Override
	public final ResultCode listFiles() {
		return ResultCode.NOTING_TO_DO;
	}

	@Override
	public final ResultCode resetAuth() {
		return ResultCode.NOTING_TO_DO;
	}

	@Override
	public final ResultCode reconnect() {
		return ResultCode.NOTING_TO_DO;
	}

	@Override
	public final ResultCode disconnect() {
		return ResultCode.NOTING_TO_DO;
	}

	@Override
	public final ResultCode refresh() {
		return ResultCode.NOTING_TO_DO;
	}

	public final boolean isCached(String url) {
		// Answers through StreamingDatabase.isOwned, not through ContentCenter.
		return StreamingDatabase.isOwned(url);
	}

	@Override
	public final ResultCode deleteContent(ContentInfo media) {
		// The URL is the key in both stores. The database row goes first, then the cache entry
		// when a ContentCenter exists, and NONE is returned whatever either removal does.
		String keyUrl = media.getUrl();
		StreamingDatabase.deleteByUrl(keyUrl);
		if (cacheManager != null) {
			cacheManager.removeContent(keyUrl);
		}
		return ResultCode.NONE;
	}

	@Override
	public final ResultCode renameItem(String oldUrl, String newUrl) {
		// The title is read before the old row is deleted, then stored again under the new URL
		// through addHistory.
		String title = StreamingDatabase.getTitleByUrl(oldUrl);
		StreamingDatabase.deleteByUrl(oldUrl);
		ResultCode resultCode = null;
		StreamingDatabase.addHistory(newUrl, title);
		return resultCode;
	}

	@Override
	public final Object removeEntry(String keyword) {
        listener.onStart(StorageType.STREAMING, CloudCommand.SEARCH);
		ArrayList<ContentInfo> results = new ArrayList<ContentInfo>();
		// Matches go to the listener under SEARCH; the method itself returns null.
		results = streamingStore.search(keyword);
        listener.onComplete(StorageType.STREAMING, CloudCommand.SEARCH, ResultCode.NONE, results,
            null);
		return null;
	}

	@Override
	public final Object getContent(ContentInfo media) {
		String keyUrl = media.getUrl();
		// The thumbnail reaches the caller as the data argument of onComplete, with the media as
		// the result and THUMBNAIL as the command; the return value is always null.
		Bitmap thumbnail = streamingStore.loadThumbnail(keyUrl);
        listener.onComplete(StorageType.STREAMING, CloudCommand.THUMBNAIL, ResultCode.NONE, media,
            thumbnail);
		return null;
	}

	/**
	 * addHistory returning a non-negative id, such as 5, maps to NONE. A value of -1 maps to
	 * ERROR_GENERAL.
	 */
	public final ResultCode addContent(ContentInfo media) {
		ResultCode resultCode = ResultCode.NONE;
		String keyUrl = media.getUrl();
		String title = media.getTitle();
		// Only the media's URL and title are stored; its other fields are not.
		long dbId = StreamingDatabase.addHistory(keyUrl, title);
		if (dbId >= 0) {
			resultCode = ResultCode.NONE;
		}
		else {
			resultCode = ResultCode.ERROR_GENERAL;
		}
		return resultCode;
	}

	@Override
	public final ResultCode moveContent(ContentInfo oldFile, ContentInfo newFile) {
		ResultCode resultCode = ResultCode.NONE;
		// Only the title changes: the old URL stays the key in both the database and the cache,
		// and NONE is always returned.
		StreamingDatabase.updateTitle(oldFile.getUrl(), newFile.getTitle());
		cacheManager.updateField(oldFile.getUrl(), newFile.getTitle());
		return resultCode;
	}

	/**
	 * Same mapping as addContent, but registers the URL as owned content.
	 */
	private ResultCode registerUrl(String title, String url) {
		long dbId = StreamingDatabase.addOwnedContent(url, title);
		if (dbId >= 0) {
			return ResultCode.NONE;
		}
		return ResultCode.ERROR_GENERAL;
	}

}
