/*
 * Background thread that runs one search path against Dropbox, local storage and streaming, in
 * that order.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class SourceLoadThread extends Thread {

    SourceLoadThread(SwitchSourceRunnable runnable, String s) {
        super();
        owner = runnable;
        path = s;
    }

    public final void run() {
        // When Dropbox is unavailable, no Dropbox search starts, so its completion flag
        // searchDone[0] is set here directly.
        if (FileManager.isAvailable(StorageType.DROPBOX))
            FileManager.searchContent(StorageType.DROPBOX, path);
        else
            owner.activity.searchDone[0] = true;
        FileManager.searchContent(StorageType.LOCAL, path);
        FileManager.searchContent(StorageType.STREAMING, path);
    }

    final SwitchSourceRunnable owner;
    private final String path;
}
