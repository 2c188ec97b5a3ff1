/*
 * Local-storage source that serves list, search, delete, rename and add requests through a
 * MediaStoreScanner and updates the popular-content database for deletes and moves. Listing and
 * search run synchronously. Each call fires onStart, runs the scanner query and fires onComplete
 * with the results before returning. The connection and account methods are no-ops returning
 * NOTING_TO_DO, and isAuthorized always returns true.
 */
package com.lanlaza.filemanager;

import android.content.Context;

import com.lanlaza.app.bach.CloudCommand;
import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.cache.PopularContentDatabase;
import com.lanlaza.filemanager.dropbox.FileListState;
import com.lanlaza.filemanager.dropbox.MediaStoreScanner;
import com.lanlaza.filemanager.util.NexFileIO;

import java.io.File;
import java.util.ArrayList;

public final class LocalDevice extends StorageSource {
    private MediaStoreScanner fileLister = null;
    private FileListState fileStore = null;
    PopularContentDatabase database;
    private FileManagerListener listener;
    /**
     * Last path passed to open, with one trailing slash removed; set to null when open gets no
     * path.
     */
    private String currentPath;

	public LocalDevice(Context context, FileManagerListener listener) {
        displayName = "Local";
        this.listener = listener;
        this.fileLister = new MediaStoreScanner(context);
        this.fileStore = new FileListState(context);
        this.database = PopularContentDatabase.getInstance(context);
    }

    @Override
    public final boolean isAuthorized() {
        return true;
    }

    @Override
    public final ResultCode connect() {
        return ResultCode.NOTING_TO_DO;
    }

    @Override
    public final ResultCode login(String username, String password) {
        return ResultCode.NOTING_TO_DO;
    }

    @Override
    public final ResultCode register(String username, String password) {
        return ResultCode.NOTING_TO_DO;
    }

    @Override
    public final String resolveUrl(String fileId) {
        return null;
    }

    @Override
    public final void sync() {
        VenusLog.debug("[LocalDevice]", "call getContentList2");
        listener.onStart(StorageType.LOCAL, CloudCommand.GET_LIST);
        if ( fileLister != null) {
            // Full listing with sort type 0, no path, and both the audio and my-video flags set.
            // The data argument of onComplete is null here, while open passes the path.
            ArrayList<ContentInfo> results = fileLister.getAllContentList(0, null, true,true);
            VenusLog.debug("[LocalDevice]", "return getContentList2 count :"+results.size());
            listener.onComplete(StorageType.LOCAL, CloudCommand.GET_LIST, ResultCode.NONE, results, null);
        }
    }

    @Override
    public final void open(String path, int sortType, boolean isAudioFile, boolean isIncludeMyVideo) {
        VenusLog.debug("[LocalDevice]", "call getContentList2 path :" + path);
        if(path != null) {
            // Drops a trailing slash: "/sdcard/Movies/" becomes "/sdcard/Movies", while "/" alone
            // has length 1 and is kept, so the root never turns into an empty string.
            if(path.length() > 1 && path.endsWith("/")) {
                String parrentFile = path.substring(0 , path.lastIndexOf("/"));
                currentPath = parrentFile;
            }
            else {
                currentPath = path;
            }

        }
        else {
            currentPath = null;
        }

        listener.onStart(StorageType.LOCAL, CloudCommand.GET_LIST);
        if ( fileLister != null) {
            // The scanner receives the path as given, trailing slash included; only currentPath
            // holds the trimmed form.
            ArrayList<ContentInfo> results = fileLister.getAllContentList(sortType, path,isAudioFile,isIncludeMyVideo);
            VenusLog.debug("[LocalDevice]", "return getContentList2 count :" + results.size()+ " path:"+path);
            listener.onComplete(StorageType.LOCAL, CloudCommand.GET_LIST, ResultCode.NONE, results, path);
        }
    }


    @Override
    public final ResultCode listFiles() {
        return ResultCode.NOTING_TO_DO;
    }

    @Override
    public final ResultCode resetAuth() {
        return ResultCode.NOTING_TO_DO;
    }

    @Override
    public final ResultCode reconnect() {
        return ResultCode.NOTING_TO_DO;
    }

    @Override
    public final ResultCode disconnect() {
        return ResultCode.NOTING_TO_DO;
    }

    @Override
    public final ResultCode refresh() {
        return ResultCode.NOTING_TO_DO;
    }

    @Override
    public final ResultCode deleteContent(ContentInfo content) {
        // The URL is treated as a file-system path. When the file is already gone, the URL still
        // goes to the scanner's deleteFile, the database row is left alone, and
        // ERROR_NOT_FOUND_CONTENT is returned. Otherwise both the scanner and the database entries
        // for the URL are removed and NONE is returned.
        ResultCode resultCode = ResultCode.NONE;
        String url = content.getUrl();
        File file = new File(url);
        if(!file.exists()) {
            fileLister.deleteFile(url);
            resultCode = ResultCode.ERROR_NOT_FOUND_CONTENT;
        }
        else {
            fileLister.deleteFile(url);
            database.deleteContent(url);
        }

        return resultCode;
    }

    /**
     * ERROR_NOT_FOUND_CONTENT when the old path does not exist, ERROR_GENERAL when
     * NexFileIO.reNameFile reports false; the database row is only changed by moveContent.
     */
    @Override
    public final ResultCode renameItem(String oldUrl, String newUrl) {
        ResultCode resultCode = ResultCode.NONE;
        File oldFile = new File(oldUrl);
        if (!oldFile.exists()) {
            resultCode = ResultCode.ERROR_NOT_FOUND_CONTENT;
        }
        else {
            File newFile = new File(newUrl);
            boolean result = NexFileIO.reNameFile(oldFile, newFile);
            if(result == false)
                resultCode = ResultCode.ERROR_GENERAL;
        }

        return resultCode;
    }


    /**
     * Runs a scanner search for the keyword, delivers the matches through onComplete under the
     * SEARCH command, and always returns null.
     */
    @Override
    public final Object removeEntry(String keyword) {
        listener.onStart(StorageType.LOCAL, CloudCommand.SEARCH);
        ArrayList<ContentInfo> results = fileLister.search(keyword);
        listener.onComplete(StorageType.LOCAL, CloudCommand.SEARCH, ResultCode.NONE, results, null);
        return null;
    }

    @Override
    public final Object getContent(ContentInfo media) {
        return null;
    }

    /**
     * Inserts the media into the scanner and reports NONE whatever the insert does.
     */
    public final ResultCode addContent(ContentInfo media) {
        ResultCode resultCode = ResultCode.NONE;
        fileLister.insertContent(media);
        return resultCode;
    }

    /**
     * Touches no file. Only the database row keyed by the old URL is updated with the new
     * descriptor, and NONE is always returned.
     */
    @Override
    public final ResultCode moveContent(ContentInfo oldFile, ContentInfo newFile) {
        ResultCode resultCode = ResultCode.NONE;


        database.updateContent(oldFile.getUrl(), newFile);
        return resultCode;
    }
}
