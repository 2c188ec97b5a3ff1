/*
 * Cancels whichever upload task the manager holds when run; DropboxManager.cancelUpload runs it on
 * a new thread.
 */
package com.lanlaza.filemanager.dropbox;

final class UploadCanceller implements Runnable {

    final DropboxManager manager;

    UploadCanceller(DropboxManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.uploadTask.cancelUpload();
    }
}
