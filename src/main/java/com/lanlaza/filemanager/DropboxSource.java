/*
 * Adapts the StorageSource contract to DropboxManager by forwarding each operation to the client,
 * which also receives the listener. Most operations first check a cached authorized flag and
 * return ERROR_AUTH_FAIL when it is false; resolveUrl returns null instead. The flag is read from
 * the client at construction and refreshed only after reconnect (finishAuth) and resetAuth
 * (logout). Calling listFiles and then reconnect is therefore the sequence that lets the other
 * operations pass the check.
 */
package com.lanlaza.filemanager;

import android.content.Context;

import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.cache.ContentCenter;
import com.lanlaza.filemanager.dropbox.DropboxManager;

public final class DropboxSource extends StorageSource {
    private DropboxManager client = null;
    /**
     * Cached login state used by the operation checks. isAuthorized asks the client directly
     * instead of reading this field.
     */
    private boolean authorized = false;
    private String rootPath;
    private FileManagerListener listener;
    private ContentCenter historyStore;

    public DropboxSource(Context context, FileManagerListener listener) {
        this.displayName = "Dropbox";

        this.listener = listener;
        this.client = new DropboxManager(context, listener);
        this.authorized = this.client.isLoggedIn();
        this.historyStore = ContentCenter.getInstance(context);
        // Registered on the ContentCenter class itself rather than through historyStore.
        ContentCenter.setListener(listener);
    }


    @Override
    public final boolean isAuthorized() {
        return this.client.isLoggedIn();
    }


    @Override
    public final void sync() {
        this.client.loadRootFileList();
    }


    @Override
    public final void open(String folderPath, int sort, boolean ascending, boolean recursive) {
        this.rootPath = folderPath;
        this.client.loadFileList(folderPath, sort, ascending, recursive);
    }


    @Override
    public final ResultCode login(String path, String url) {
        if (!this.authorized) {
            return ResultCode.ERROR_AUTH_FAIL;
        }
        return this.client.uploadFile(path, url);
    }


    @Override
    public final ResultCode connect() {
        if (!this.authorized) {
            return ResultCode.ERROR_AUTH_FAIL;
        }
        return this.client.cancelUpload();
    }


    @Override
    public final ResultCode register(String path, String url) {
        if (!this.authorized) {
            return ResultCode.ERROR_AUTH_FAIL;
        }
        return this.client.downloadFile(path, url);
    }


    @Override
    public final ResultCode disconnect() {
        if (!this.authorized) {
            return ResultCode.ERROR_AUTH_FAIL;
        }
        return this.client.cancelDownload();
    }


    @Override
    public final String resolveUrl(String url) {
        String href = null;
        if (this.authorized) {
            href = this.client.requestLink(url);
        }
        return href;
    }


    @Override
    public final ResultCode deleteContent(ContentInfo info) {
        ResultCode status;
        String target = info.getUrl();
        if (!this.authorized) {
            status = ResultCode.ERROR_AUTH_FAIL;
        } else {
            // The history entry is removed before the client call, whatever that call returns. A
            // null store is skipped.
            if (this.historyStore != null) {
                this.historyStore.removeContent(target);
            }
            status = this.client.fetchInBackground(target);
        }

        return status;
    }


    @Override
    public final ResultCode renameItem(String url, String folderName) {
        return null;
    }


    @Override
    public final Object removeEntry(String url) {
        // Forwards the URL to client.search and always returns null to the caller.
        this.client.search(url);

        return null;
    }


    @Override
    public final Object getContent(ContentInfo info) {
        // Holds either ResultCode.ERROR_AUTH_FAIL or whatever loadThumbnail returns, so callers
        // must check which type the Object is.
        Object content;
        if (!this.authorized) {
            content = ResultCode.ERROR_AUTH_FAIL;
        } else {
            content = this.client.loadThumbnail(info);
        }

        return content;
    }


    @Override
    public final ResultCode listFiles() {
        return this.client.startAuth();
    }


    @Override
    public final ResultCode reconnect() {
        // Finishes the authentication that listFiles began with startAuth, then re-reads the login
        // state so that later calls pass the authorized check.
        ResultCode result = this.client.finishAuth();
        this.authorized = this.client.isLoggedIn();

        return result;
    }


    @Override
    public final ResultCode resetAuth() {
        ResultCode result = this.client.logout();
        this.authorized = this.client.isLoggedIn();

        return result;
    }


    @Override
    public final ResultCode refresh() {
        return this.client.cancelLoad();
    }


    @Override
    public final ResultCode moveContent(ContentInfo dst, ContentInfo src) {
        return null;
    }
}
