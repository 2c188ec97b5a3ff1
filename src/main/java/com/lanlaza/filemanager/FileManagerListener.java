/*
 * Callbacks through which storage sources report a command's start and completion, tagged with the
 * storage type.
 */
package com.lanlaza.filemanager;

public interface FileManagerListener {

    void onStart(StorageType deviceType, Object stats);

    void onProgress(StorageType deviceType, Object params, int step, Object stats, Object result);

    void onComplete(StorageType deviceType, Object params, Object stats, Object result, Object data);

    void onMessage(StorageType deviceType, String message);
}
