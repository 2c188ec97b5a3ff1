/*
 * Runs the media scan of the activity's scanFile and reacts when it ends. Once the scanner
 * connects it scans that single path. On completion it disconnects, then either posts
 * ShowPromptRunnable when renameCompleted is false, or removes currentContent from local storage
 * records, posts RefreshListRunnable and clears renameCompleted.
 */
package com.lanlaza.app.bach.popplayer;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.lanlaza.filemanager.StorageType;

final class FileScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

	final MainActivity activity;

	private FileScanClient(MainActivity mainActivity) {

    	activity = mainActivity;
    }

	FileScanClient(MainActivity mainActivity, byte unused) {
		this(mainActivity);
	}

	@Override
	public final void onMediaScannerConnected() {
    	activity.mediaScanner.scanFile(activity.scanFile.getAbsolutePath(), null);
    }

	@Override
	public final void onScanCompleted(String path, Uri uri) {

		activity.mediaScanner.disconnect();

		//renameCompleted = false 일 경우
		if (activity.renameCompleted == false) {

			//ui refresh
			activity.uiHandler.post(new ShowPromptRunnable(this));

		} else { // renameCompleted = true 일 경우

			//db로 부터 삭제
			activity.fileManager.removeContent(StorageType.LOCAL, MainActivity.currentContent);

			//ui refresh
			activity.uiHandler.post(new RefreshListRunnable(this));

			activity.renameCompleted = false;
		}
    }
}
