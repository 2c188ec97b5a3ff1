/*
 * Callbacks of DownloadTask: onStart and onMessage arrive on its worker thread, while onProgress
 * and onComplete arrive on the UI thread.
 */
package com.lanlaza.filemanager.dropbox;

import com.lanlaza.app.bach.ResultCode;

public interface DownloadListener {
	public abstract void onComplete(ResultCode result, String src, String dst);
	public abstract void onMessage(String message);
	public abstract void onProgress(int percent, String src, String dst);
	public abstract void onStart();
}
