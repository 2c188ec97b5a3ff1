/*
 * Robolectric tests of the DROPBOX storage source, backed by LocalCloud with its root in a
 * temporary folder and driven through FileManager's static calls and the StorageSource that
 * FileSourceRouter returns. setUp builds the cloud tree (a 50000-byte clip and an empty Trips
 * folder under Movies, a song under Music, a text file and a 40x30 PNG at the root), then start
 * builds a FileManager with a Recorder as its listener. Most tests begin with link, which plays
 * the sign-in round trip: listFiles while unlinked starts AuthActivity, the test creates that
 * activity from the captured intent, and reconnect finishes the link. Every result comes back as a
 * Recorder event keyed by CloudCommand, which the tests read with last, await or completed.
 */
package com.lanlaza.filemanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.dropbox.client2.LocalCloud;
import com.dropbox.client2.android.AuthActivity;
import com.lanlaza.app.bach.CloudCommand;
import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.cache.ContentCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cloud folder through FileManager and DropboxSource, as the cloud page calls them. */
@RunWith(RobolectricTestRunner.class)
public class StorageCloudTest {
    /**
     * Holds both the cloud root and the local files used for downloads and uploads, so all of them
     * go away after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Not final: start replaces it, so a test that installs its own Recorder subclass also makes
     * its assertions against that one.
     */
    private StorageTestSupport.Recorder recorder = new StorageTestSupport.Recorder();
    private Context context;
    private File cloud;
    private File clip;
    private StorageSource storage;

    @Before
    public void setUp() throws Exception {
        StorageTestSupport.reset();
        context = RuntimeEnvironment.getApplication();
        cloud = temp.newFolder("cloud");
        // Points LocalCloud at the temporary folder; tearDown sets it back to null so no later
        // test reaches a folder that has been deleted.
        LocalCloud.setRoot(cloud);
        // The clip is kept so its bytes can be compared with the download, the search link and the
        // stream link.
        clip = write(new File(cloud, "Movies/clip.mp4"), 50000);
        // An empty folder, which shows up as its own row when /Movies is listed.
        new File(cloud, "Movies/Trips").mkdirs();
        write(new File(cloud, "Music/song.mp3"), 100);
        write(new File(cloud, "notes.txt"), 10);
        // A real 40x30 image, so the thumbnail can be decoded and its width of 40 checked in
        // samePictureNameInTwoFoldersKeepsTwoThumbnails.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(new File(cloud, "pic.png"));
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The Recorder built with the field is installed as the listener for ordinary tests.
        start(recorder);
    }

    @After
    public void tearDown() {
        LocalCloud.setRoot(null);
    }

    private void start(StorageTestSupport.Recorder listener) {
        // The field follows the listener just installed, so assertions read the events of this
        // start.
        recorder = listener;
        // Only the constructor's side effect matters: after it, the static FileManager calls
        // report to this listener.
        new FileManager(context, listener);
        // The source is fetched again after each new FileManager, so storage always matches the
        // latest start.
        storage = FileSourceRouter.getSource(StorageType.DROPBOX);
    }

    private static File write(File f, int size) throws Exception {
        f.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // The bytes count up and wrap every 256 (byte 256 is 0 again), so a byte-for-byte
            // comparison can catch misplaced data.
            bytes[i] = (byte) i;
        }
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** MainActivity.onAuthStart, the sign-in screen, then MainActivity.onResume. */
    private ResultCode link() {
        storage.listFiles();
        // listFiles while unlinked starts the sign-in screen; the shadow application hands back
        // that intent, whose target must be AuthActivity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), started.getComponent().getClassName());
        // Creating AuthActivity from the captured intent plays the sign-in screen, and reconnect
        // then completes the link as onResume would, returning NONE on success.
        Robolectric.buildActivity(AuthActivity.class, started).create();
        return storage.reconnect();
    }

    private static ContentInfo item(String path, int type) {
        ContentInfo info = new ContentInfo(path);
        info.setTitle(path.substring(path.lastIndexOf('/') + 1));
        info.setMediaType(type);
        return info;
    }

    @Test
    public void linksListsTheRootAndUnlinks() throws Exception {
        // Before the sign-in round trip everything refuses.
        assertFalse(FileManager.isAvailable(StorageType.DROPBOX));
        // While unlinked, a listing reports ERROR_NOT_LOGIN, register (the download call) returns
        // ERROR_AUTH_FAIL, and reconnect with no sign-in started returns NOTING_TO_DO.
        FileManager.loadList(StorageType.DROPBOX, 0, true, true);
        assertEquals(ResultCode.ERROR_NOT_LOGIN, recorder.last(CloudCommand.GET_LIST).code);
        assertEquals(ResultCode.ERROR_AUTH_FAIL, storage.register("/Movies/clip.mp4", temp.newFile().getPath()));
        assertEquals(ResultCode.NOTING_TO_DO, storage.reconnect());

        assertEquals(ResultCode.NONE, link());
        assertEquals(ResultCode.NONE, recorder.last(CloudCommand.AUTH_LOGIN).code);
        assertTrue(FileManager.isAvailable(StorageType.DROPBOX));
        // The root listing is read through await instead of last, after requestContentList.
        FileManager.requestContentList(StorageType.DROPBOX);
        StorageTestSupport.Event root = recorder.await(CloudCommand.GET_LIST, 2);
        assertEquals(ResultCode.NONE, root.code);
        List<ContentInfo> rows = (List<ContentInfo>) root.result;
        // Of the four root entries only two rows come back: first /Movies, then a row with media
        // type 33; the test fixes this count and order.
        assertEquals(2, rows.size());
        assertEquals("/Movies", rows.get(0).getUrl());
        assertEquals(33, rows.get(1).getMediaType());

        // The stored keys link the next start too, until unlinking clears them.
        start(new StorageTestSupport.Recorder());
        assertTrue(FileManager.isAvailable(StorageType.DROPBOX));
        storage.resetAuth();
        assertNotNull(recorder.last(CloudCommand.AUTH_LOGOUT));
        assertFalse(FileManager.isAvailable(StorageType.DROPBOX));
        assertTrue(context.getSharedPreferences("dropboxprefs", 0).getAll().isEmpty());
        start(new StorageTestSupport.Recorder());
        assertFalse(FileManager.isAvailable(StorageType.DROPBOX));
    }

    @Test
    public void signInWithoutAnAppKeyFails() throws Exception {
        storage.listFiles();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The sign-in screen is built from a bare intent instead of the one listFiles started, so
        // reconnect fails with ERROR_AUTH_FAIL and the source stays unavailable.
        Robolectric.buildActivity(AuthActivity.class, new Intent(context, AuthActivity.class)).create();
        assertEquals(ResultCode.ERROR_AUTH_FAIL, storage.reconnect());
        assertFalse(FileManager.isAvailable(StorageType.DROPBOX));
    }

    @Test
    public void listsAFolderAndGoesUp() throws Exception {
        link();
        // The /Movies listing starts with a ".." row for the parent, then the Trips folder, then
        // the clip with media type 34, a link to the file under the local cloud root, and an
        // expiry time in the future.
        FileManager.loadListAt(StorageType.DROPBOX, "/Movies", 0, true, true);
        List<ContentInfo> rows = (List<ContentInfo>) recorder.last(CloudCommand.GET_LIST).result;
        assertEquals(3, rows.size());
        ContentInfo up = rows.get(0);
        assertEquals("..", up.getTitle());
        assertEquals("/Movies/Trips", rows.get(1).getUrl());
        ContentInfo file = rows.get(2);
        assertEquals("/Movies/clip.mp4", file.getUrl());
        assertEquals(34, file.getMediaType());
        assertEquals(clip.getPath(), file.getLink());
        assertTrue(file.getExpiredTime() > System.currentTimeMillis());

        // The ".." row's parent path leads back to the root, whose first row is /Movies again.
        FileManager.loadListAt(StorageType.DROPBOX, up.getParentPath(), 0, true, true);
        List<ContentInfo> root = (List<ContentInfo>) recorder.await(CloudCommand.GET_LIST, 2).result;
        assertEquals("/Movies", root.get(0).getUrl());
    }

    @Test
    public void cancelledListingStaysSilentButLinksStillArrive() throws Exception {
        link();
        FileManager.loadListAt(StorageType.DROPBOX, "/Movies", 0, true, true);
        // getListStatus is called while the /Movies listing is pending; the test then idles the
        // main looper about 30 times, 10 ms apart, to let any queued delivery run, and no GET_LIST
        // may complete.
        FileManager.getListStatus(StorageType.DROPBOX);
        for (int i = 0; i < 30; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(recorder.completed(CloudCommand.GET_LIST).isEmpty());

        // MainActivity.resolveUrl after a page switch: the link still comes back.
        storage.resolveUrl("/Movies/clip.mp4");
        StorageTestSupport.Event link = recorder.last(CloudCommand.GET_LINK);
        assertEquals(ResultCode.NONE, link.code);
        assertEquals(clip.getPath(), link.result);
        assertEquals("/Movies/clip.mp4", link.data);
    }

    @Test
    public void searchesByName() throws Exception {
        link();
        // "CLIP" finds clip.mp4, so the name match ignores case; the match also carries the same
        // local link as a listing row.
        FileManager.searchContent(StorageType.DROPBOX, "CLIP");
        StorageTestSupport.Event found = recorder.last(CloudCommand.SEARCH);
        assertEquals(ResultCode.NONE, found.code);
        List<ContentInfo> items = (List<ContentInfo>) found.result;
        assertEquals(1, items.size());
        assertEquals("/Movies/clip.mp4", items.get(0).getUrl());
        assertEquals(clip.getPath(), items.get(0).getLink());
    }

    @Test
    public void downloadsWithProgress() throws Exception {
        link();
        File local = new File(temp.getRoot(), "clip.mp4");
        // register(cloud path, local path) downloads the file: the final DOWNLOAD event carries
        // the local path as data, and the copy matches the cloud file byte for byte.
        assertEquals(ResultCode.NONE, storage.register("/Movies/clip.mp4", local.getPath()));
        StorageTestSupport.Event done = recorder.last(CloudCommand.DOWNLOAD);
        assertEquals(ResultCode.NONE, done.code);
        assertEquals(local.getPath(), done.data);
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(local.toPath()));
        StorageTestSupport.Event lastProgress = null;
        // Keeps the last progress event for DOWNLOAD; its code is a percentage checked to be above
        // 0 and at most 100.
        for (StorageTestSupport.Event e : recorder.events) {
            if (e.kind.equals("progress") && e.command == CloudCommand.DOWNLOAD) {
                lastProgress = e;
            }
        }
        // Reported at the library's interval, so a short transfer need not show its last block.
        assertTrue(lastProgress.code + "%", (Integer) lastProgress.code > 0 && (Integer) lastProgress.code <= 100);
    }

    @Test
    public void cancelledDownloadWritesNothing() throws Exception {
        // This Recorder cancels the download from inside onStart for DOWNLOAD; the transfer then
        // ends with ERROR_GENERAL and no local file is left.
        start(new StorageTestSupport.Recorder() {
            @Override
            public void onStart(StorageType type, Object command) {
                super.onStart(type, command);
                if (command == CloudCommand.DOWNLOAD) {
                    // RemoveDropboxItemClickListener, while the transfer starts.
                    FileManager.cancelDownload(StorageType.DROPBOX);
                }
            }
        });
        link();
        File local = new File(temp.getRoot(), "clip.mp4");
        storage.register("/Movies/clip.mp4", local.getPath());
        assertEquals(ResultCode.ERROR_GENERAL, recorder.last(CloudCommand.DOWNLOAD).code);
        assertFalse(local.exists());
    }

    @Test
    public void uploadsWithProgress() throws Exception {
        link();
        File local = write(new File(temp.getRoot(), "up.mp3"), 30000);
        // login(local path, cloud path) is the upload call: after it the cloud copy matches the
        // local file byte for byte.
        assertEquals(ResultCode.NONE, storage.login(local.getPath(), "/Music/up.mp3"));
        StorageTestSupport.Event done = recorder.last(CloudCommand.UPLOAD);
        assertEquals(ResultCode.NONE, done.code);
        assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(new File(cloud, "Music/up.mp3").toPath()));
        int progress = 0;
        for (StorageTestSupport.Event e : recorder.events) {
            if (e.kind.equals("progress") && e.command == CloudCommand.UPLOAD) {
                progress = (Integer) e.code;
            }
        }
        assertTrue(progress + "%", progress > 0 && progress <= 100);
    }

    @Test
    public void cancelledUploadLeavesTheCloudAsItWas() throws Exception {
        // This Recorder cancels the upload from inside onStart for UPLOAD and then holds that
        // thread for 300 ms, giving the separately running cancel time to act before the transfer
        // goes on.
        start(new StorageTestSupport.Recorder() {
            @Override
            public void onStart(StorageType type, Object command) {
                super.onStart(type, command);
                if (command == CloudCommand.UPLOAD) {
                    // CancelProgressClickListener; the cancel runs on its own thread.
                    FileManager.cancelUpload(StorageType.DROPBOX);
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                    }
                }
            }
        });
        link();
        File local = write(new File(temp.getRoot(), "up.mp3"), 30000);
        storage.login(local.getPath(), "/Music/up.mp3");
        assertEquals(ResultCode.ERROR_GENERAL, recorder.last(CloudCommand.UPLOAD).code);
        // After the cancel the cloud has no up.mp3, and a "message" event with the text "Upload
        // canceled" must have been recorded.
        assertFalse(new File(cloud, "Music/up.mp3").exists());
        boolean told = false;
        for (StorageTestSupport.Event e : recorder.events) {
            told |= e.kind.equals("message") && "Upload canceled".equals(e.result);
        }
        assertTrue(told);
    }

    @Test
    public void deletesAnItemAndItsHistory() throws Exception {
        link();
        ContentInfo song = item("/Music/song.mp3", 35);
        ContentInfo clipItem = item("/Movies/clip.mp4", 34);
        // The clip's history entry is gone as soon as removeContent returns, while the cloud file
        // is deleted later, so the test polls for up to 5 seconds until it disappears.
        ContentCenter.getInstance(context).saveContentInfo(clipItem);
        assertEquals(1, ContentCenter.getInstance(context).getRecentlyPlayedHistory().size());

        FileManager.removeContent(StorageType.DROPBOX, clipItem);
        assertTrue(ContentCenter.getInstance(context).getRecentlyPlayedHistory().isEmpty());
        long end = System.currentTimeMillis() + 5000;
        while (clip.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertFalse(clip.exists());
        assertTrue(new File(cloud, "Music/song.mp3").exists());

        // Only a failure is reported.
        assertTrue(recorder.completed(CloudCommand.DROPBOX_DELETE).isEmpty());
        // Removing the file that no longer exists is the failure that gets reported, with
        // ERROR_GENERAL.
        FileManager.removeContent(StorageType.DROPBOX, clipItem);
        assertEquals(ResultCode.ERROR_GENERAL, recorder.last(CloudCommand.DROPBOX_DELETE).code);
        assertTrue(song.getUrl().length() > 0);
    }

    @Test
    public void thumbnailAndStreamLink() throws Exception {
        link();
        ContentInfo picture = item("/pic.png", 36);
        // getContent on a picture writes a thumbnail under the external storage directory at
        // popplayer/dropboxthumb, named after the file plus ".dropbox.jpg"; for the mp3 the
        // THUMBNAIL result is ERROR_NOT_FOUND_CONTENT.
        storage.getContent(picture);
        StorageTestSupport.Event thumb = recorder.last(CloudCommand.THUMBNAIL);
        assertEquals(ResultCode.NONE, thumb.code);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "popplayer/dropboxthumb/pic.png.dropbox.jpg").getPath(),
                picture.getThumbnailPath());
        assertTrue(new File(picture.getThumbnailPath()).length() > 0);
        storage.getContent(item("/Music/song.mp3", 35));
        assertEquals(ResultCode.ERROR_NOT_FOUND_CONTENT, recorder.await(CloudCommand.THUMBNAIL, 2).code);

        // The link the player opens is the cloud file itself.
        assertNull(storage.resolveUrl("/Movies/clip.mp4"));
        String link = (String) recorder.last(CloudCommand.GET_LINK).result;
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(new File(link).toPath()));
    }

    @Test
    public void samePictureNameInTwoFoldersKeepsTwoThumbnails() throws Exception {
        // A 30x60 picture with the same name as the 40x30 one at the root; their thumbnails decode
        // with width 40 and height 60, showing that each picture kept its own thumbnail file.
        Bitmap tall = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888);
        new File(cloud, "Photos").mkdirs();
        FileOutputStream out = new FileOutputStream(new File(cloud, "Photos/pic.png"));
        tall.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        link();
        ContentInfo top = item("/pic.png", 36);
        ContentInfo inFolder = item("/Photos/pic.png", 36);
        storage.getContent(top);
        storage.getContent(inFolder);
        assertEquals(ResultCode.NONE, recorder.await(CloudCommand.THUMBNAIL, 2).code);
        assertEquals(40, BitmapFactory.decodeFile(top.getThumbnailPath()).getWidth());
        assertEquals(60, BitmapFactory.decodeFile(inFolder.getThumbnailPath()).getHeight());
    }
}
