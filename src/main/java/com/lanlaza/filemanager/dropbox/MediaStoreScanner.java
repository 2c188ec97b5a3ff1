package com.lanlaza.filemanager.dropbox;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lanlaza.app.logging.ContentSorter;
import com.lanlaza.filemanager.ContentInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Local media lists for LocalDevice: the device's MediaStore video (media type 5) and audio (2)
 * rows, or, where no media provider answers, a walk of external storage by file extension.
 * A folder listing gives one row for each media folder below the path, then the files in it.
 */
public final class MediaStoreScanner {
	public static final String VIDEO_EXT = " mp4 m4v 3gp 3g2 mkv avi wmv asf flv mov ts webm mpg mpeg divx ";
	public static final String AUDIO_EXT = " mp3 m4a aac wav ogg flac wma amr mid ";

	private final Context context;

	public MediaStoreScanner(Context context) {
		this.context = context;
	}

	/**
	 * A null path gives every media file; otherwise folder rows (url = folder, extraInfo = its
	 * first file, flags = that file's media type, order = its file count) and the path's own files.
	 * The local page's sort fields are 0 name, 1 or 3 date (newest first) and 2 type.
	 */
	public ArrayList<ContentInfo> getAllContentList(int sort, String path, boolean withAudio, boolean includeMyVideo) {
		sort = sort == 3 ? 1 : sort;
		ArrayList<ContentInfo> media = queryMedia(withAudio, includeMyVideo);
		if (path == null) {
			ContentSorter.sortList(media, sort);
			return media;
		}
		String dir = (path.length() > 1 && path.endsWith("/")) ? path.substring(0, path.length() - 1) : path;
		String prefix = dir.equals("/") ? "/" : dir + "/";
		LinkedHashMap<String, ContentInfo> folders = new LinkedHashMap<String, ContentInfo>();
		ArrayList<ContentInfo> files = new ArrayList<ContentInfo>();
		for (ContentInfo info : media) {
			String parent = info.getParentPath();
			if (parent.equals(dir)) {
				files.add(info);
			} else if ((parent + "/").startsWith(prefix)) {
				ContentInfo folder = folders.get(parent);
				if (folder == null) {
					File f = new File(parent);
					folder = new ContentInfo(parent);
					folder.setTitle(f.getName());
					folder.setParentPath(f.getParent());
					folder.setFolder(true);
					folder.setMediaType(info.getMediaType());
					folder.setCreatedTime(f.lastModified());
					folder.setExtraInfo(info.getUrl());
					folder.setFlags(info.getMediaType());
					folders.put(parent, folder);
				}
				folder.setOrder(folder.getOrder() + 1);
			}
		}
		ArrayList<ContentInfo> list = new ArrayList<ContentInfo>(folders.values());
		ContentSorter.sortList(list, sort);
		ContentSorter.sortList(files, sort);
		list.addAll(files);
		return list;
	}

	/** Removes the file and its media row. */
	public void deleteFile(String path) {
		new File(path).delete();
		try {
			context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
					MediaStore.MediaColumns.DATA + "=?", new String[] { path });
		} catch (Exception e) {
			// no media provider
		}
	}

	/** Media files whose name contains the keyword, in any case. */
	public ArrayList<ContentInfo> search(String keyword) {
		String kw = keyword.toLowerCase(Locale.US);
		ArrayList<ContentInfo> results = new ArrayList<ContentInfo>();
		for (ContentInfo info : queryMedia(true, true)) {
			if (info.getTitle().toLowerCase(Locale.US).contains(kw)) {
				results.add(info);
			}
		}
		ContentSorter.sortList(results, 0);
		return results;
	}

	/** Hands a new file to the media scanner so that it gets its media row. */
	public void insertContent(ContentInfo info) {
		MediaScannerConnection.scanFile(context, new String[] { info.getUrl() }, null, null);
	}

	private ArrayList<ContentInfo> queryMedia(boolean withAudio, boolean withVideo) {
		ArrayList<ContentInfo> list = new ArrayList<ContentInfo>();
		boolean answered = false;
		if (withVideo) {
			answered |= query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/%", 5, list);
		}
		if (withAudio) {
			answered |= query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/%", 2, list);
		}
		if (!answered) {
			walk(Environment.getExternalStorageDirectory(), withAudio, withVideo, list);
		}
		return list;
	}

	private boolean query(Uri uri, String mimePattern, int mediaType, ArrayList<ContentInfo> list) {
		ContentProviderClient provider = context.getContentResolver().acquireContentProviderClient(uri);
		if (provider == null) {
			return false;
		}
		provider.close();
		Cursor c;
		try {
			c = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA,
					MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DURATION,
					MediaStore.MediaColumns.DATE_MODIFIED,
					MediaStore.MediaColumns.DISPLAY_NAME }, MediaStore.MediaColumns.MIME_TYPE + " LIKE ?",
					new String[] { mimePattern }, null);
		} catch (Exception e) {
			c = null;
		}
		if (c == null) {
			return false;
		}
		try {
			while (c.moveToNext()) {
				String path = c.getString(0);
				if (path == null || !new File(path).exists()) {
					continue;
				}
				ContentInfo info = newItem(new File(path), mediaType, c.getString(1), c.getLong(2), c.getLong(3) * 1000L);
				if (c.getString(4) != null) {
					info.setTitle(c.getString(4));
				}
				list.add(info);
			}
		} finally {
			c.close();
		}
		return true;
	}

	private void walk(File dir, boolean withAudio, boolean withVideo, ArrayList<ContentInfo> list) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File f : children) {
			if (f.isDirectory()) {
				walk(f, withAudio, withVideo, list);
				continue;
			}
			String name = f.getName();
			String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
			if (withVideo && VIDEO_EXT.contains(" " + ext + " ")) {
				list.add(newItem(f, 5, "video/" + ext, 0L, f.lastModified()));
			} else if (withAudio && AUDIO_EXT.contains(" " + ext + " ")) {
				list.add(newItem(f, 2, "audio/" + ext, 0L, f.lastModified()));
			}
		}
	}

	/** The file's date goes to createdTime; modifiedTime is the saved play position, none yet. */
	private static ContentInfo newItem(File f, int mediaType, String mimeType, long duration, long date) {
		String path = f.getAbsolutePath();
		return new ContentInfo(f.getName(), path, path, f.getParent(), mediaType, mimeType, 0L, duration,
				date, 0L, 0);
	}
}
