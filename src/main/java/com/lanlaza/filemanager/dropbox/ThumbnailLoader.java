/*
 * Fetches thumbnails for Dropbox files into a cache folder on external storage and reports each
 * result to a FileManagerListener. loadThumbnail rejects folders at once on the caller's thread
 * and queues other items as DropboxThumbnailRunnable on a shared pool; that runnable calls
 * fetchThumbnail and then the listener from a pool thread. fetchThumbnail writes the image file
 * and records its path on the ContentInfo.
 */
package com.lanlaza.filemanager.dropbox;

import android.content.Context;
import android.os.Environment;

import com.dropbox.client2.a_2;
import com.lanlaza.app.bach.CloudCommand;
import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.FileManagerListener;
import com.lanlaza.filemanager.StorageType;
import com.lanlaza.filemanager.util.NexFileIO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThumbnailLoader {
	private static final String TAG = "[DropboxThumbnail2]";
	/**
	 * Static, so every ThumbnailLoader shares these two threads: at most two thumbnails are
	 * fetched at once, and further requests wait in the pool's queue.
	 */
	private static final ExecutorService threadPool = Executors.newFixedThreadPool(2);
	private Context context;
	private a_2 api;
	FileManagerListener listener;

	public ThumbnailLoader(Context context, a_2 api,
			FileManagerListener listener) {
		this.context = context;
		this.api = api;
		this.listener = listener;
	}

	public final void loadThumbnail(ContentInfo contentInfo) {
		// Folders get ERROR_NOT_FOUND_CONTENT synchronously, before loadThumbnail returns, rather
		// than through the pool.
		if (contentInfo.isFolder()) {
			listener.onComplete(StorageType.DROPBOX, CloudCommand.THUMBNAIL, ResultCode.ERROR_NOT_FOUND_CONTENT, (Object)contentInfo, null);
		} else {
			DropboxThumbnailRunnable thumbRun = new DropboxThumbnailRunnable(this, contentInfo);
			threadPool.execute(thumbRun);
		}
	}

	/**
	 * Returns true only after the api.a call returns and the path is stored on contentInfo; both
	 * caught failures return false and leave the thumbnail path on contentInfo unchanged.
	 */
	final boolean fetchThumbnail(ContentInfo contentInfo) {
		String thumbnailPath = contentInfo.getUrl();

		// makeDirectory runs on every call, for the cache root and again for the file's own parent
		// folder.
		String saveThumbPath = Environment.getExternalStorageDirectory() + "/popplayer/dropboxthumb/";
		NexFileIO.makeDirectory(saveThumbPath);

		String srcPath = thumbnailPath;
		// The cache file keeps the cloud path below the cache folder, so "/music/song.mp3" becomes
		// "music/song.mp3.dropbox.jpg" and "/song.mp3" stays "song.mp3.dropbox.jpg". Files with the
		// same name in different folders get separate cache files.
		String fileName = srcPath.substring(srcPath.startsWith("/") ? 1 : 0, srcPath.length());
		String dstPath = saveThumbPath + fileName + ".dropbox.jpg";
		VenusLog.debug(TAG, "getThumbnail src:" + srcPath + " dst:" + dstPath);
		File file = new File(dstPath);
		NexFileIO.makeDirectory(file.getParent());

		FileOutputStream outputStream = null;

		boolean result = false;
		try {
			// Opening the stream creates or truncates dstPath, so a cached thumbnail is replaced
			// on each fetch and a failed fetch can leave the file behind empty or incomplete.
			outputStream = new FileOutputStream(file);

			VenusLog.debug(TAG,
					"Size:" + this.api.a(thumbnailPath, outputStream, com.dropbox.client2.j.ICON_256x256,
							com.dropbox.client2.i.JPEG, new ThumbnailProgressListener(this)).a());

			contentInfo.setThumbnailPath(dstPath);
			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = false;
		} catch (com.dropbox.client2.a.a e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (outputStream != null)
				try {
					outputStream.close();
				} catch (IOException e) {
				}
		}
		return result;
	}
}
