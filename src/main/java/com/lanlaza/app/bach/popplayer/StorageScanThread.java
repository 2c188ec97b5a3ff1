/*
 * On its own thread, walks external storage into the scannerClient's pending list and then
 * connects the media scanner, which starts the one-file-at-a-time scan loop.
 */
package com.lanlaza.app.bach.popplayer;

import android.os.Environment;

import java.io.File;

/**
 * Media scan thread
 */
final class StorageScanThread extends Thread {

	final MainActivity activity;

	StorageScanThread(MainActivity mainActivity) {

    	activity = mainActivity;
    }

	@Override
    public final void run() {
    	activity.scannerStarted = true;
        File rootPath = Environment.getExternalStorageDirectory();
        activity.scannerClient.scanDirectory(rootPath);
        activity.mediaScanner.connect();

    }
}
