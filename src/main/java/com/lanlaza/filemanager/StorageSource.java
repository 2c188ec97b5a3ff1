/*
 * Abstract contract that every storage backend implements. FileSourceRouter hands out instances by
 * StorageType, and callers drive them through these methods.
 */
package com.lanlaza.filemanager;

import com.lanlaza.app.bach.ResultCode;

public abstract class StorageSource {
        /**
         * Set here only by DropboxSource; FavoriteDeviceSource and UnsupportedSource leave it
         * null.
         */
        public String displayName;

        public abstract boolean isAuthorized();

        public abstract void sync();

        public abstract void open(String folderPath, int sort, boolean ascending, boolean recursive);

        public abstract ResultCode listFiles();

        public abstract ResultCode connect();

        public abstract ResultCode disconnect();


        public abstract ResultCode reconnect();

        public abstract ResultCode resetAuth();


        public abstract ResultCode register(String path, String url);

        public abstract ResultCode login(String path, String url);

        public abstract String resolveUrl(String url);

        public abstract ResultCode refresh();


        public abstract ResultCode renameItem(String path, String name);

        public abstract Object removeEntry(String contentUrl);


        /**
         * Returns Object because an implementation may return either a result code or a payload.
         * DropboxSource, for example, returns ERROR_AUTH_FAIL or a thumbnail result.
         */
        public abstract Object getContent(ContentInfo info);

        public abstract ResultCode deleteContent(ContentInfo info);

        public abstract ResultCode moveContent(ContentInfo dst, ContentInfo src);
}
