/*
 * Relays upload-task callbacks to the manager's FileManagerListener under StorageType.DROPBOX and
 * CloudCommand.UPLOAD. Item results become onComplete calls and failures become untagged onMessage
 * calls, so the listener handles uploads the same way as downloads.
 */
package com.lanlaza.filemanager.dropbox;

import com.lanlaza.app.bach.CloudCommand;
import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.filemanager.StorageType;

final class UploadEventForwarder implements ContentListener {

    final DropboxManager manager;

    UploadEventForwarder(DropboxManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStart() {
        manager.fileManager.onStart(StorageType.DROPBOX, CloudCommand.UPLOAD);
    }

    @Override
    public final void onItem(ResultCode result, String path, String url) {
        // Each finished item is reported as a completion carrying its result code, path and url.
        manager.fileManager.onComplete(StorageType.DROPBOX, CloudCommand.UPLOAD, result, path, url);
    }

    @Override
    public final void onProgress(int progress, String path, String url) {
        manager.fileManager.onProgress(StorageType.DROPBOX, CloudCommand.UPLOAD, progress, path, url);
    }

    @Override
    public final void onFailure(String message) {
        manager.fileManager.onMessage(StorageType.DROPBOX, message);
    }
}
