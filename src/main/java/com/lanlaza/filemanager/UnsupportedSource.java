/*
 * Placeholder backend that FileSourceRouter returns for FACEBOOK. It reports itself as
 * unauthorized, and sync and open do nothing and send no listener callbacks. Every other operation
 * returns null, including the ResultCode methods, so callers must null-check results before using
 * them.
 */
package com.lanlaza.filemanager;

import com.lanlaza.app.bach.ResultCode;

public final class UnsupportedSource extends StorageSource {
    private FileManagerListener listener;

    public UnsupportedSource(FileManagerListener listener) {
        this.listener = listener;
    }


    @Override
    public final boolean isAuthorized() {
        // Always false; this source has no way to log in.
        return false;
    }


    @Override
    public final void sync() {
    }


    @Override
    public final void open(String folderPath, int sort, boolean ascending, boolean recursive) {
    }


    @Override
    public final ResultCode login(String path, String url) {
        return null;
    }


    @Override
    public final ResultCode connect() {
        return null;
    }


    @Override
    public final ResultCode register(String path, String url) {
        return null;
    }


    @Override
    public final ResultCode disconnect() {
        return null;
    }


    @Override
    public final String resolveUrl(String url) {
        return null;
    }


    @Override
    public final ResultCode deleteContent(ContentInfo info) {
        return null;
    }


    @Override
    public final ResultCode renameItem(String url, String folderName) {
        return null;
    }


    @Override
    public final Object removeEntry(String url) {
        return null;
    }


    @Override
    public final Object getContent(ContentInfo info) {
        return null;
    }


    @Override
    public final ResultCode listFiles() {
        return null;
    }


    @Override
    public final ResultCode reconnect() {
        return null;
    }


    @Override
    public final ResultCode resetAuth() {
        return null;
    }


    @Override
    public final ResultCode refresh() {
        // Returns null, unlike FavoriteDeviceSource.refresh, which returns NOTING_TO_DO.
        return null;
    }


    @Override
    public final ResultCode moveContent(ContentInfo dst, ContentInfo src) {
        return null;
    }
}
