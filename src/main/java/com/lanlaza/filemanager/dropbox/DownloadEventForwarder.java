/*
 * Relays download-task callbacks to the manager's FileManagerListener, tagging each with
 * StorageType.DROPBOX and, for start, completion and progress, CloudCommand.DOWNLOAD, so downloads
 * reach the listener in the same shape as other cloud commands. Start, completion and progress are
 * also written to the debug log before being passed on.
 */
package com.lanlaza.filemanager.dropbox;

import com.lanlaza.app.bach.CloudCommand;
import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.StorageType;

final class DownloadEventForwarder implements DownloadListener {

    final DropboxManager manager;

    DownloadEventForwarder(DropboxManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onMessage(String message) {
        // Messages carry only the storage type, with no command tag, unlike the other three
        // callbacks.
        manager.fileManager.onMessage(StorageType.DROPBOX, message);
    }

    @Override
    public final void onStart() {
        VenusLog.debug("[Dropbox]", "Downloand Start");
        manager.fileManager.onStart(StorageType.DROPBOX, CloudCommand.DOWNLOAD);
    }

    @Override
    public final void onComplete(ResultCode resultCode, String dropboxFilePath, String targetFilePath) {
        VenusLog.debug("[Dropbox]", "Downloand completet result:" + resultCode);
        manager.fileManager.onComplete(StorageType.DROPBOX, CloudCommand.DOWNLOAD, resultCode, dropboxFilePath, targetFilePath);
    }

    @Override
    public final void onProgress(int progress, String dropboxFilePath, String targetFilePath) {
        VenusLog.debug("[Dropbox]", "Downloading percent:" + progress);
        manager.fileManager.onProgress(StorageType.DROPBOX, CloudCommand.DOWNLOAD, progress, dropboxFilePath, targetFilePath);
    }
}
