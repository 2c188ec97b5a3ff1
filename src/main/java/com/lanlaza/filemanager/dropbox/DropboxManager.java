/*
 * Wraps the Dropbox client for the file manager: the constructor builds a session from access keys
 * saved in the "dropboxprefs" preferences, startAuth launches AuthActivity, and finishAuth reads
 * its result, saves the new keys and marks the manager logged in. List, link and search requests
 * reset the shared cancelled flag, report onStart to the FileManagerListener and start a
 * FileListTask. getContentsList, loadMetadata, applyLink and searchFiles do the blocking fetches
 * that fill folder, file and search lists, sharing currentEntry, currentPath and cancelled.
 * Uploads and downloads run as separate tasks whose events pass through UploadEventForwarder and
 * DownloadEventForwarder.
 */
package com.lanlaza.filemanager.dropbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.dropbox.client2.a_2;
import com.dropbox.client2.o;
import com.dropbox.client2.android.AuthActivity;
import com.dropbox.client2.android.a;
import com.dropbox.client2.c.k;
import com.dropbox.client2.c.l;
import com.dropbox.client2.c.n;
import com.dropbox.client2.c.p;
import com.lanlaza.app.bach.CloudCommand;
import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.app.logging.DateFormatter;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.FileManagerListener;
import com.lanlaza.filemanager.StorageType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class DropboxManager {
    private static final n ACCESS_TYPE = n.DROPBOX;
    /**
     * Holds the message from the last failed loadMetadata or searchFiles call.
     */
    private String lastError = "";
    private final String photosPath = "/Photos/";
    private final String rootPath = "/";
    private final String parentPath = "..";
    private final String appFolderPath = "/Pop Player/";

    /**
     * Path last passed to getContentsList; the constructor starts it at "/".
     */
    String currentPath = "";
    /**
     * Set by startAuth whenever it runs while logged out, even if AuthActivity is not launched;
     * finishAuth returns NOTING_TO_DO until this is true.
     */
    private boolean authStarted = false;
    /**
     * Video and audio matches from the last searchFiles call that found any; a search with no
     * matches leaves the previous list in place.
     */
    ArrayList searchResults = null;
    private boolean loggedIn;
    private ArrayList listCache = null;
    private HashMap linkCache;
    private HashMap metaCache;
    /**
     * Only the newest FileListTask is kept, so cancelLoad cannot reach a task that a later request
     * replaced.
     */
    private FileListTask currentTask;
    private ArrayList pendingItems = null;
    private ThumbnailLoader thumbnailLoader = null;
    /**
     * Set by markCancelled and checked between steps of getContentsList. loadRootFileList,
     * loadFileList, requestLink and search reset it, so an old cancel does not stop a new request.
     */
    boolean cancelled = false;

    /**
     * Result of the last successful loadMetadata call; getContentsList and logEntries read it, so
     * they depend on that call having succeeded at least once.
     */
    com.dropbox.client2.f currentEntry;

    Context context;
    FileManagerListener fileManager;
    private DownloadTask downloadTask;
    UploadTask uploadTask;

    /**
     * Created once in the constructor and handed to the thumbnail loader and to every upload and
     * download task.
     */
    a_2 dropboxApi;

    public DropboxManager(Context context, FileManagerListener fileManager) {
        VenusLog.debug("[Dropbox]", "Dropbox created");

        this.context = context;
        currentPath = "/";
        this.fileManager = fileManager;
        linkCache = new HashMap();
        metaCache = new HashMap();

        // Session
        VenusLog.debug("[Dropbox]", "createAuthSession");
        // App key pair for the session; startAuth later reads it back from the session to pass to
        // AuthActivity.
        final l appKeys = new l("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
        a session;

        // Both saved values must be present for the session to be built with an access token; if
        // either is missing the session is built from the app keys alone.
        final SharedPreferences prefs = context.getSharedPreferences("dropboxprefs", 0);
        final String token = prefs.getString("ACCESS_KEY", null);
        final String secret = prefs.getString("ACCESS_SECRET", null);
        String[] keys;
        if (token != null && secret != null) {
            keys = new String[2];
            keys[0] = token;
            keys[1] = secret;
        } else {
            keys = null;
        }

        if (keys != null) {
            k accessToken = new k(keys[0], keys[1]);
            session = new a(appKeys, ACCESS_TYPE, accessToken);
        } else {
            session = new a(appKeys, ACCESS_TYPE);
        }

        dropboxApi = new a_2(session);

        // Set logged in
        setLoggedIn(dropboxApi.a().f());

        if (dropboxApi != null) {
            thumbnailLoader = new ThumbnailLoader(context, dropboxApi,
                    fileManager);
        }
    }

    /**
     * Static setter for the flag that getContentsList checks between steps; the next list, link or
     * search request clears it again.
     */
    static void markCancelled(DropboxManager manager) {
        manager.cancelled = true;
    }

    @Override
    protected final void finalize() throws Throwable {
        VenusLog.debug("[Dropbox]", "Dropbox finalized");
        super.finalize();
    }

    public final boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Acts only when logged out: reports AUTH_LOGIN start, launches AuthActivity only if
     * AuthActivity.a(context, key) returns true, and sets authStarted. Returns NONE in both
     * branches; the login outcome is reported later by finishAuth.
     */
    public final ResultCode startAuth() {
        VenusLog.debug("[Dropbox]", "doAuth mLoggedIn:" + isLoggedIn());
        if (!isLoggedIn()) {
            fileManager.onStart(StorageType.DROPBOX, CloudCommand.AUTH_LOGIN);
            a session = dropboxApi.a();

            Context context = this.context;
            l appKeys = session.b();
            if (AuthActivity.a(context, appKeys.a)) {
                Intent intent = new Intent(context, AuthActivity.class);
                intent.putExtra("EXTRA_INTERNAL_APP_KEY", appKeys.a);
                intent.putExtra("EXTRA_INTERNAL_APP_SECRET", appKeys.b);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws at startActivity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }

            authStarted = true;
        }
        return ResultCode.NONE;
    }

    /**
     * Reads the auth result from the static AuthActivity.a intent. Returns NOTING_TO_DO with no
     * callback when startAuth never ran; otherwise it reports AUTH_LOGIN completion with NONE on
     * success or ERROR_AUTH_FAIL, and returns the same code.
     */
    public final ResultCode finishAuth() {
        VenusLog.debug("[Dropbox]", "finishAuth");

        if (!authStarted) {
            return ResultCode.NOTING_TO_DO;
        }

        ResultCode rc = ResultCode.NONE;

        a session = dropboxApi.a();

        Intent mResult = AuthActivity.a;
        // Token, secret and uid must each be non-null and non-empty; a missing intent or any empty
        // value fails the login without touching the session or the saved keys.
        boolean success = mResult != null && mResult.getStringExtra("ACCESS_TOKEN") != null && !mResult.getStringExtra("ACCESS_TOKEN").equals("")
                && mResult.getStringExtra("ACCESS_SECRET") != null && !mResult.getStringExtra("ACCESS_SECRET").equals("") &&
                mResult.getStringExtra("UID") != null && !mResult.getStringExtra("UID").equals("");

        if (success) {
            try {
                Intent result = AuthActivity.a;

                if (result == null) throw new IllegalStateException();

                String token = result.getStringExtra("ACCESS_TOKEN");
                if (token == null || token.length() == 0) {
                    throw new IllegalArgumentException("Invalid result intent passed in. Missing access token.");
                }

                String secret = result.getStringExtra("ACCESS_SECRET");
                if (secret == null || secret.length() == 0) {
                    throw new IllegalArgumentException("Invalid result intent passed in. Missing access secret.");
                }

                String uid = result.getStringExtra("UID");
                if (uid == null || uid.length() == 0) {
                    throw new IllegalArgumentException("Invalid result intent passed in. Missing uid.");
                }

                // A token equal to "oauth2:" sends the secret alone to session.a; any other token
                // is paired with the secret in a k before being set.
                if (token.equals("oauth2:")) {
                    session.a(secret);
                } else {
                    session.a(new k(token, secret));
                }

                // The values saved are read back from session.c(), not taken from the intent, and
                // go under the same two preference keys the constructor reads on the next start.
                p auth = session.c();
                String key = auth.a;
                String secretKey = auth.b;

                SharedPreferences prefs = context.getSharedPreferences("dropboxprefs", 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("ACCESS_KEY", key);
                editor.putString("ACCESS_SECRET", secretKey);
                editor.commit();

                setLoggedIn(true);
            } catch (IllegalStateException e) {
                VenusLog.error("[Dropbox]", "Couldn't authenticate with Dropbox:" + e.getLocalizedMessage());
                rc = ResultCode.ERROR_AUTH_FAIL;
            }
        } else {
            rc = ResultCode.ERROR_AUTH_FAIL;
        }

        fileManager.onComplete(StorageType.DROPBOX, CloudCommand.AUTH_LOGIN, rc, null, null);
        return rc;
    }

    private void setLoggedIn(boolean loggedIn) {
        VenusLog.debug("[Dropbox]", "setLoggedIn : "+loggedIn);
        this.loggedIn = loggedIn;
    }

    /**
     * Does nothing and sends no callback when logged out. Otherwise calls session.a(), clears the
     * saved keys, marks the manager logged out and reports AUTH_LOGOUT completion with a null
     * result code; returns NONE either way.
     */
    public final ResultCode logout() {
        if (isLoggedIn()) {
            a session = dropboxApi.a();

            session.a();

            SharedPreferences prefs = context.getSharedPreferences("dropboxprefs", 0);
            SharedPreferences.Editor editor = prefs.edit();
            // clear removes every value in "dropboxprefs", so the next construction builds a
            // session without an access token.
            editor.clear();
            editor.commit();

            setLoggedIn(false);

            fileManager.onComplete(StorageType.DROPBOX, CloudCommand.AUTH_LOGOUT, null, null, null);
        }
        return ResultCode.NONE;
    }

    // Media types: 34 video, 35 audio, 36 image, 32 anything else
    static int mediaTypeOf(String mimeType) {
        return mimeType.toLowerCase().startsWith("video") ? 34 : mimeType.toLowerCase().startsWith("audio") ? 35 : mimeType
                .toLowerCase().startsWith("image") ? 36 : 32;
    }

    // Fills the folder list (type 33) and the playable file list for the given path
    static boolean getContentsList(DropboxManager manager, String path, ArrayList folders, ArrayList files) {
        boolean result = false;
        manager.currentPath = path;
        if (!manager.cancelled) {
            new Date();
            VenusLog.debug("[Dropbox]", "\n\n[getContentsList Start ======================================================");
            VenusLog.debug("[Dropbox]", "folder list : " + folders.size());

            if (manager.loadMetadata(manager.currentPath) == 0) {
                manager.logEntries();
                if (manager.cancelled) {
                    return false;
                }

                // Below the root a ".." folder item comes first; its url is the current folder's
                // own g value, its parent path comes from b() and it carries the folder's creation
                // time.
                if (!path.equals("/")) {
                    ContentInfo info = new ContentInfo();
                    info.setTitle("..");
                    info.setUrl(manager.currentEntry.g);
                    info.setParentPath(manager.currentEntry.b());
                    info.setFolder(true);
                    info.setMediaType(33);
                    info.setCreatedTime(o.a(manager.currentEntry.e).getTime());
                    folders.add(info);
                    VenusLog.debug("[Dropbox]", "folder list : " + folders.size());
                    VenusLog.debug("[Dropbox]", " -- info : " + info.getTitle());
                }

                for (com.dropbox.client2.f entry : (List<com.dropbox.client2.f>) manager.currentEntry.n) {
                    if (manager.cancelled) {
                        break;
                    }
                    if (entry.m) {
                        continue;
                    }

                    // Entries with d set become folder items of type 33 with no created time, and
                    // the loop moves on without a link lookup.
                    if (entry.d) {
                        ContentInfo info = new ContentInfo();
                        info.setTitle(entry.a());
                        info.setUrl(entry.g);
                        info.setParentPath(entry.b());
                        info.setFolder(true);
                        info.setMediaType(33);
                        folders.add(info);
                        VenusLog.debug("[Dropbox]", "folder list : " + folders.size());
                        VenusLog.debug("[Dropbox]", " -- info : " + info.getTitle());
                        continue;
                    }

                    String mimeType = entry.j;
                    int mediaType = mediaTypeOf(mimeType);
                    // Only video and audio files are listed; for example a mime type of
                    // "Video/MP4" lowercases to "video/mp4" and maps to 34, while "image/png" maps
                    // to 36 and is dropped.
                    if (mediaType != 34 && mediaType != 35) {
                        continue;
                    }

                    ContentInfo info = new ContentInfo();
                    info.setTitle(entry.a());
                    info.setUrl(entry.g);
                    info.setFolder(false);
                    VenusLog.debug("[Dropbox]", "mediaType = " + mediaType);
                    info.setMediaType(mediaType);
                    info.setMimeType(mimeType);
                    info.setCreatedTime(o.a(entry.e).getTime());
                    VenusLog.info("[Dropbox]", "[getList] path : " + entry.g);
                    VenusLog.info("[Dropbox]", "[getList] now : " + DateFormatter.formatDate(new Date()));
                    // A file whose link lookup throws is left out of the list, and listing
                    // continues with the next entry.
                    if (manager.applyLink(entry.g, info) != 0) {
                        VenusLog.error("[Dropbox]", "[getLink] error path:" + entry.g);
                        continue;
                    }
                    files.add(info);
                }
                result = true;
            }

            VenusLog.debug("[Dropbox]", "[getContentsList End ======================================================\n\n");
        }
        return result;
    }

    /**
     * Returns null at once. When logged out it reports GET_LIST completion with ERROR_NOT_LOGIN
     * and starts no task; otherwise it reports GET_LIST start and hands the root path to a new
     * FileListTask.
     */
    public final ArrayList loadRootFileList() {
        VenusLog.debug("[Dropbox]", "getFileList() root sortMode: " + 0);
        // Cleared before the login check so an earlier cancel cannot stop this request.
        cancelled = false;
        if (!isLoggedIn()) {
            fileManager.onComplete(StorageType.DROPBOX, CloudCommand.GET_LIST, ResultCode.ERROR_NOT_LOGIN, null, "/");
            return null;
        }

        fileManager.onStart(StorageType.DROPBOX, CloudCommand.GET_LIST);

        currentTask = new FileListTask(this, CloudCommand.GET_LIST, "/");
        currentTask.execute(new Void[0]);
        return null;
    }

    /**
     * Same flow as loadRootFileList, with a null path treated as "/" and the sort mode and audio
     * and video flags passed to the task.
     */
    public final ArrayList loadFileList(String path, int sortMode, boolean isAudioType, boolean isVideoType) {
        VenusLog.debug("[Dropbox]", "getFileList() path: " + path + " sortMode: " + sortMode
                + " isAudio: " + isAudioType + " isVideo: " + isVideoType);
        cancelled = false;
        if (path == null) {
            path = "/";
        }

        if (!isLoggedIn()) {
            fileManager.onComplete(StorageType.DROPBOX, CloudCommand.GET_LIST, ResultCode.ERROR_NOT_LOGIN, null, "/");
            return null;
        }

        fileManager.onStart(StorageType.DROPBOX, CloudCommand.GET_LIST);

        VenusLog.debug("[Dropbox]", "getFileList().. not exist, path:"+path);
        currentTask = new FileListTask(this, CloudCommand.GET_LIST,
                path, sortMode, isAudioType, isVideoType);
        currentTask.execute(new Void[0]);
        return null;
    }

    /**
     * Writes currentEntry and each of its child entries to the info log; currentEntry must already
     * be set by a successful loadMetadata.
     */
    final void logEntries() {
        VenusLog.info("[Dropbox]", "Dropbox ======================================");
        VenusLog.info("[Dropbox]", "Path : " + currentEntry.g);
        VenusLog.info("[Dropbox]", "Parent Path : " + currentEntry.b());
        VenusLog.info("[Dropbox]", "isDir : " + currentEntry.d);
        VenusLog.info("[Dropbox]", "Root : " + currentEntry.h);
        int index = 0;
        for (com.dropbox.client2.f entry : (List<com.dropbox.client2.f>) currentEntry.n) {
            index++;
            VenusLog.info("[Dropbox]", "-- entry : " + (index - 1) + " ----------------------");
            VenusLog.info("[Dropbox]", "isDir : " + entry.d);
            if (entry.d) {
                VenusLog.info("[Dropbox]", "[dir] Path : " + entry.g);
                VenusLog.info("[Dropbox]", "[dir] Parent Path : " + entry.b());
                VenusLog.info("[Dropbox]", "[dir] time : " + entry.e);
            } else {
                VenusLog.info("[Dropbox]", "[file] Path : " + entry.g);
                VenusLog.info("[Dropbox]", "[file] Title : " + entry.a());
                VenusLog.info("[Dropbox]", "[file] Size : " + entry.i);
                VenusLog.info("[Dropbox]", "[file] MimeType : " + entry.j);
                VenusLog.info("[Dropbox]", "[file] isThumb : " + entry.l);
                VenusLog.info("[Dropbox]", "[file] icon : " + entry.c);
                VenusLog.info("[Dropbox]", "[file] date : " + entry.e);
                Date date = new Date();
                VenusLog.info("[Dropbox]", "[file] time : " + o.a(entry.e).getTime());
            }
        }
    }

    /**
     * Sets the stream link on info when it is non-empty, and always sets the expiry. Returns 0 on
     * success and 19 when the link call throws.
     */
    private int applyLink(String path, ContentInfo info) {
        int resultCode = 0;
        try {
            com.dropbox.client2.e link = dropboxApi.b(path);

            String sharedUrl = link.a;
            Date expires = link.b;

            VenusLog.info("[Dropbox]", "[getLink] path : " + path);
            VenusLog.info("[Dropbox]", "[getLink] link : " + sharedUrl);
            VenusLog.info("[Dropbox]", "[getLink] ExpireDate : "
                    + DateFormatter.formatDate(expires));

            if (sharedUrl != null && sharedUrl.length() > 0) {
                info.setLink(sharedUrl);
            }
            info.setExpiredTime(expires.getTime());
        }
        catch (com.dropbox.client2.a.a e) {
            resultCode = 19;
            e.printStackTrace();
            VenusLog.error("[Dropbox]", "error in getMetaData msg:" + e.getMessage());
        }
        return resultCode;
    }

    /**
     * On success replaces currentEntry and returns 0; on failure returns 1, keeps the previous
     * currentEntry and stores the message in lastError.
     */
    final int loadMetadata(String path) {
        int resultCode = 0;
        try {
            currentEntry = dropboxApi.a(path, 0, true);

        }
        catch (com.dropbox.client2.a.a e) {
            resultCode = 1;
            e.printStackTrace();
            VenusLog.error("[Dropbox]", "error in getMetaData msg:" + e.getMessage());
            lastError = e.getMessage();
        }

        return resultCode;
    }

    /**
     * Cancels only the newest FileListTask; returns NONE even when no task was ever started.
     */
    public final ResultCode cancelLoad() {
        if (currentTask != null) {
            currentTask.cancelGetting();
        }
        return ResultCode.NONE;
    }

    /**
     * link is never assigned, so this returns null every time; the request itself runs in the
     * FileListTask started here with CloudCommand.GET_LINK.
     */
    public final String requestLink(String path) {
        String link = null;
        cancelled = false;
        fileManager.onStart(StorageType.DROPBOX, CloudCommand.GET_LINK);

        currentTask = new FileListTask(this, CloudCommand.GET_LINK, path);
        currentTask.execute(new Void[0]);
        return link;
    }

    /**
     * Searches from "/" for keyword and keeps only video and audio files. Returns true and
     * replaces searchResults when at least one match is found, false otherwise. A failed link
     * lookup still keeps the item, with no link or expiry set; a failure of the search call itself
     * stores lastError and returns false.
     */
    final boolean searchFiles(String keyword) {
        VenusLog.debug("[Dropbox]", "interSearchFile");

        List<com.dropbox.client2.f> list = new ArrayList();
        ArrayList<ContentInfo> playList = new ArrayList();

        try {
            list = dropboxApi.a("/", keyword);
            VenusLog.debug("[Dropbox]", "interSearchFile count : "+list.size());

            for (com.dropbox.client2.f entry : list) {
                ContentInfo info = new ContentInfo();

                if (!entry.d) {
                    String mimeType = entry.j;
                    int mediaType = mediaTypeOf(mimeType);

                    if (mediaType == 34 || mediaType == 35) {
                        info.setTitle(entry.a());
                        info.setUrl(entry.g);
                        info.setFolder(false);
                        info.setMediaType(mediaType);
                        info.setMimeType(mimeType);
                        Date date = new Date();
                        info.setCreatedTime(o.a(entry.e).getTime());

                        VenusLog.info("[Dropbox]", "title : " + info.getTitle());
                        VenusLog.info("[Dropbox]", "url : " + info.getUrl());
                        VenusLog.info("[Dropbox]", "link : " + info.getLink());
                        String link = "";
                        Date expires = null;
                        try {
                            com.dropbox.client2.e sharedLink = dropboxApi.b(entry.g);
                            link = sharedLink.a;
                            expires = sharedLink.b;
                        }
                        catch (com.dropbox.client2.a.a e) {
                            e.printStackTrace();
                        }

                        if (link != null && link.length() > 0) {
                            info.setLink(link);
                        }
                        if (expires != null) {
                            info.setExpiredTime(expires.getTime());
                        }

                        playList.add(info);
                        VenusLog.debug("[Dropbox]", "mediaType = " + mediaType);
                    }
                }
            }
        }
        catch (com.dropbox.client2.a.a e1) {
            e1.printStackTrace();
            lastError = e1.getMessage();
            return false;
        }

        if (playList.size() > 0) {
            searchResults = playList;
            VenusLog.info("[Dropbox]", "\n\nSearch count : " + playList.size() + " keyword:" + keyword);
            VenusLog.info("[Dropbox]", "==========================================================");

            for (final ContentInfo content : playList) {
                VenusLog.info("[Dropbox]", "url : " + content.getUrl());
                VenusLog.info("[Dropbox]", "Type : " + content.getMediaType());
                VenusLog.info("[Dropbox]", "------------------------------------------------------");
            }

            VenusLog.info("[Dropbox]", "==========================================================\n\n");
            return true;

        } else {
            return false;
        }
    }

    /**
     * Only image (36) and video (34) items go to the thumbnail loader; any other type gets
     * THUMBNAIL completion with ERROR_NOT_FOUND_CONTENT. Returns null in every case.
     */
    public final Bitmap loadThumbnail(ContentInfo info) {
        if (info.getMediaType() == 36 || info.getMediaType() == 34) {
            if (thumbnailLoader != null) {
                thumbnailLoader.loadThumbnail(info);
            }
        } else {
            fileManager.onComplete(StorageType.DROPBOX, CloudCommand.THUMBNAIL, ResultCode.ERROR_NOT_FOUND_CONTENT, info, null);
        }

        return null;
    }

    /**
     * Cancellation runs on a new thread through UploadCanceller, which reads uploadTask when it
     * runs; returns NOTING_TO_DO only when no upload has been started on this manager.
     */
    public final ResultCode cancelUpload() {
        if (uploadTask != null) {
            new Thread(new UploadCanceller(this)).start();
            return ResultCode.NONE;
        } else {
            return ResultCode.NOTING_TO_DO;
        }
    }

    /**
     * Each call replaces uploadTask, so a later cancelUpload reaches only the newest upload;
     * progress and results go through UploadEventForwarder.
     */
    public final ResultCode uploadFile(String srcPath, String dstPath) {
        uploadTask = new UploadTask(context, dropboxApi, srcPath, dstPath);
        uploadTask.setListener(new UploadEventForwarder(this));

        uploadTask.execute(new Void[0]);

        return ResultCode.NONE;
    }

    /**
     * Cancels only the newest download task and returns NOTING_TO_DO if none was started.
     */
    public final ResultCode cancelDownload() {
        if (downloadTask != null) {
            downloadTask.cancelDownload();
            return ResultCode.NONE;
        } else {
            return ResultCode.NOTING_TO_DO;
        }
    }

    /**
     * Each call replaces downloadTask; its events reach the FileManagerListener through
     * DownloadEventForwarder.
     */
    public final ResultCode downloadFile(String dubboxFileLink, String dstFilePath) {
        downloadTask = new DownloadTask(context, dropboxApi, dubboxFileLink, dstFilePath);
        downloadTask.setListener(new DownloadEventForwarder(this));
        downloadTask.execute(new Void[0]);

        return ResultCode.NONE;
    }

    /**
     * Runs a DropboxDeleteRunnable for directory on a new thread and returns NONE without waiting
     * for it.
     */
    public final ResultCode fetchInBackground(String directory) {
        new Thread(new DropboxDeleteRunnable(this, directory)).start();

        return ResultCode.NONE;
    }

    /**
     * A null keyword starts nothing and sends no callback, but the cancel flag is still cleared
     * and NONE is still returned.
     */
    public final ResultCode search(String keyword) {
        cancelled = false;
        if (keyword != null) {
            fileManager.onStart(StorageType.DROPBOX, CloudCommand.SEARCH);
            VenusLog.debug("[Dropbox]", "searchFile().. keyword:"+keyword);
            currentTask = new FileListTask(this, CloudCommand.SEARCH, keyword);
            currentTask.execute(new Void[0]);
        }

        return ResultCode.NONE;
    }
}
