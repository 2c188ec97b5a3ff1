/*
 * Builds one instance of each storage backend and returns the one that matches a StorageType.
 */
package com.lanlaza.filemanager;

import android.content.Context;

public final class FileSourceRouter {
    /**
     * These fields are static and shared by all callers. Each new FileSourceRouter replaces every
     * source, and getSource returns null until the first router has been constructed.
     */
    static LocalDevice localSource;
    static DropboxSource dropboxSource;
    static StreamingDevice streamingSource;
    static UnsupportedSource unsupportedSource;
    static FavoriteDeviceSource favoriteSource;

    public FileSourceRouter(Context context, FileManagerListener listener) {
        localSource = new LocalDevice(context, listener);
        dropboxSource = new DropboxSource(context, listener);
        streamingSource = new StreamingDevice(context, listener);
        unsupportedSource = new UnsupportedSource(listener);
        favoriteSource = new FavoriteDeviceSource(context, listener);
    }


    public static StorageSource getSource(StorageType storageType) {
        StorageSource source = null;

        // FACEBOOK maps to the do-nothing UnsupportedSource. CONTENTCENTER and MAX have no case,
        // so getSource returns null for them and callers must check.
        switch (storageType) {
            case LOCAL:
                source = localSource;
                break;
            case DROPBOX:
                source = dropboxSource;
                break;
            case STREAMING:
                source = streamingSource;
                break;
            case FACEBOOK:
                source = unsupportedSource;
                break;
            case FAVORITE:
                source = favoriteSource;
                break;
        }

        return source;
    }
}
