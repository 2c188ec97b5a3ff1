/*
 * Collects media files under external storage and feeds them one at a time to the activity's
 * MediaScannerConnection. scanDirectory first walks the tree and fills pendingFiles. Each connect
 * then scans the head of that list, and each completion disconnects and reconnects. Once the list
 * is empty, the storage root itself is scanned. Only the completion for the root path posts
 * ScanFinishedRunnable to the UI handler, which ends the loop.
 */
package com.lanlaza.app.bach.popplayer;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

/**
 * Scan media files recursively
 */
final class MediaFileScanner implements MediaScannerConnection.MediaScannerConnectionClient {

	final MainActivity activity;

	private ArrayList pendingFiles;
	private String rootPath;
	private FileFilter mediaFilter;

	protected MediaFileScanner(MainActivity mainActivity) {

    	activity = mainActivity;
    	pendingFiles = new ArrayList();
    	rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        mediaFilter = new MediaFileFilter(this);
    }

    protected final void scanDirectory(File dir) {
    	File[] fileList = dir.listFiles(mediaFilter);
    	if (fileList == null) {
    		return ;
    	}

    	// A .nomedia file in the listing stops this directory before anything is queued, so its
    	// files and all its subdirectories are skipped.
    	for (int i = 0; i < fileList.length; i++) {
    		if (fileList[i].isFile()) {
    			if (fileList[i].getName().compareTo(".nomedia") == 0) {
    				return;
    			}
    		}
    	}

    	for (int i = 0; i < fileList.length; i++) {
    		if (fileList[i].isDirectory()) {
    			scanDirectory(fileList[i]);
    		} else {
    			pendingFiles.add(fileList[i].getAbsolutePath());
    		}
    	}
    }

	@Override
    public final void onMediaScannerConnected() {
   		if (pendingFiles.size() != 0) {
   			String file = (String) pendingFiles.get(0);
   			pendingFiles.remove(0);
   			if (file != null) {
   				activity.mediaScanner.scanFile(file, null);
   			}
   		} else {
   			activity.mediaScanner.scanFile(rootPath, null);
   		}
    }

	@Override
	public final void onScanCompleted(String path, Uri uri) {
		activity.mediaScanner.disconnect();

		if (path.compareTo(rootPath) != 0) {
			activity.mediaScanner.connect();

		} else {
       		//pending file 후 sd card root path를 스켄했을 경우만
       		//ui refresh post
			activity.uiHandler.post(new ScanFinishedRunnable(this));
		}
    }
}
