/*
 * Robolectric tests that build a small media library and drive FileManager's static calls for
 * local storage. Each test starts with two videos, one song and a text file that has no MediaStore
 * row. Listings and searches arrive as listener completions, so the tests wait on the Recorder
 * rather than on return values. Rename and delete tests check both the file on disk and the
 * ContentCenter records kept for its path.
 */
package com.lanlaza.filemanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import com.lanlaza.app.bach.CloudCommand;
import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.cache.ContentCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Local files through FileManager, as the local pages call it, over files the test makes. */
@RunWith(RobolectricTestRunner.class)
public class StorageLocalFilesTest {
    /**
     * Collects every FileManager callback for this test instance, and later static calls report
     * their completions here.
     */
    private final StorageTestSupport.Recorder recorder = new StorageTestSupport.Recorder();
    private Context context;
    private File movies;
    private File clip;
    private File deep;
    private File song;

    @Before
    public void setUp() throws Exception {
        // Must run before any storage call, so that database singletons from an earlier test are
        // not reused.
        StorageTestSupport.reset();
        context = RuntimeEnvironment.getApplication();
        // The real paths come from the MediaStore DATA column, so the files land wherever the
        // resolver puts each row.
        clip = media("Movies", "clip.mp4", "video/mp4");
        deep = media("Movies/Trips", "beach.mkv", "video/x-matroska");
        song = media("Music", "Song One.mp3", "audio/mpeg");
        // The parent of clip, which holds clip.mp4, notes.txt and the Trips subfolder with
        // beach.mkv.
        movies = clip.getParentFile();
        // notes.txt gets no MediaStore row; the flat listing's count of 3 shows it is not listed.
        touch(new File(movies, "notes.txt"));
        // The instance itself is not kept; only its registration of the context and recorder
        // matters here.
        new FileManager(context, recorder);
    }

    /** Adds a MediaStore row and writes the file it names. */
    private File media(String dir, String name, String mimeType) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // Audio MIME types go to the audio table and every other type goes to the video table.
        Uri uri = context.getContentResolver().insert(mimeType.startsWith("audio") ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The inserted row is read back to learn the file path the resolver assigned to it.
        Cursor c = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
        c.moveToFirst();
        File f = new File(c.getString(0));
        c.close();
        return touch(f);
    }

    /**
     * Creates any missing parent folders and writes three bytes, so the file exists with a nonzero
     * length.
     */
    private static File touch(File f) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[] { 1, 2, 3 });
        out.close();
        return f;
    }

    /**
     * Casts the raw listener result to ContentInfo rows and keeps their URLs in list order.
     */
    private static List<String> urls(Object list) {
        List<String> urls = new ArrayList<String>();
        for (Object o : (List) list) {
            urls.add(((ContentInfo) o).getUrl());
        }
        return urls;
    }

    @Test
    public void listsMediaFilesAndFolders() throws Exception {
        // With sort 0, the flat listing should hold only the three MediaStore files: clip, beach
        // and song.
        FileManager.loadList(StorageType.LOCAL, 0, true, true);
        StorageTestSupport.Event all = recorder.last(CloudCommand.GET_LIST);
        List<String> flat = urls(all.result);
        assertEquals(3, flat.size());
        assertTrue(flat.contains(song.getPath()));

        // A folder: its media subfolder as a row first, then its own videos; audio is left out.
        FileManager.loadListAt(StorageType.LOCAL, movies.getPath(), 0, false, true);
        // A count of 2 is needed because the first GET_LIST completion is already recorded.
        StorageTestSupport.Event folder = recorder.await(CloudCommand.GET_LIST, 2);
        List<ContentInfo> rows = (List<ContentInfo>) folder.result;
        assertEquals(2, rows.size());
        ContentInfo trips = rows.get(0);
        assertTrue(trips.isFolder());
        assertEquals(deep.getParent(), trips.getUrl());
        assertEquals(deep.getPath(), trips.getExtraInfo());
        assertEquals(5, trips.getFlags());
        assertEquals(1, trips.getOrder());
        assertEquals(clip.getPath(), rows.get(1).getUrl());
        assertEquals(5, rows.get(1).getMediaType());
        // The completion's data carries back the folder path that was requested.
        assertEquals(movies.getPath(), folder.data);
    }

    @Test
    public void searchesByName() throws Exception {
        FileManager.searchContent(StorageType.LOCAL, "song");
        StorageTestSupport.Event found = recorder.last(CloudCommand.SEARCH);
        assertEquals(ResultCode.NONE, found.code);
        // The URL list is the failure message, so a wrong match shows what was found.
        assertEquals(urls(found.result).toString(), 1, urls(found.result).size());
        assertEquals(song.getPath(), urls(found.result).get(0));
        assertEquals(2, ((ContentInfo) ((List) found.result).get(0)).getMediaType());
        assertEquals("Song One.mp3", ((ContentInfo) ((List) found.result).get(0)).getTitle());
    }

    @Test
    public void renamesAFileAndKeepsItsHistory() throws Exception {
        ContentInfo old = new ContentInfo(clip.getPath());
        old.setTitle("clip.mp4");
        old.setMediaType(5);
        // Gives the old path a stored record, which the rename must carry over to the new path.
        ContentCenter.getInstance(context).saveContentInfo(old);
        // The returned value is not checked.
        ContentCenter.getInstance(context).isFlagged(old.getUrl(), 1500);
        File renamed = new File(movies, "holiday.mp4");
        // Copies the old record and then replaces url, link and title with the new name.
        ContentInfo info = new ContentInfo(old);
        info.setUrl(renamed.getPath());
        info.setLink(renamed.getPath());
        info.setTitle("holiday.mp4");

        // As NewFileClickListener does: the file first, then its records.
        assertEquals(ResultCode.NONE, FileSourceRouter.getSource(StorageType.LOCAL).renameItem(clip.getPath(), renamed.getPath()));
        FileManager.renameContent(StorageType.LOCAL, old, info);

        assertFalse(clip.exists());
        assertTrue(renamed.exists());
        // Exactly one record now sits under the new path, so the history moved rather than
        // doubled.
        assertEquals(1, ContentCenter.getInstance(context).getContentList(renamed.getPath()).size());
        // Renaming the old path again fails because that file no longer exists.
        assertEquals(ResultCode.ERROR_NOT_FOUND_CONTENT,
                FileSourceRouter.getSource(StorageType.LOCAL).renameItem(clip.getPath(), renamed.getPath()));
    }

    @Test
    public void deletingAFileDropsItsFavoriteAndBookmarks() throws Exception {
        ContentInfo info = new ContentInfo(clip.getPath());
        info.setTitle("clip.mp4");
        info.setMediaType(5);
        FileManager.addFavorite(StorageType.LOCAL, info);
        // Adding a favorite stores a flag in ContentCenter as well as the favorite entry.
        assertTrue(ContentCenter.getInstance(context).isFlagged(info.getUrl(), 2000));
        assertTrue(FileManager.isFavorite(info.getUrl()));

        // Removal deletes the file and clears both the favorite and the stored records, as the
        // following asserts show.
        assertEquals(ResultCode.NONE, FileManager.removeContent(StorageType.LOCAL, info));

        assertFalse(clip.exists());
        assertFalse(FileManager.isFavorite(info.getUrl()));
        assertTrue(ContentCenter.getInstance(context).getContentList(info.getUrl()).isEmpty());
        // A second removal of the same item reports that the content was not found.
        assertEquals(ResultCode.ERROR_NOT_FOUND_CONTENT, FileManager.removeContent(StorageType.LOCAL, info));
    }

    @Test
    public void addedFileGoesToTheMediaScanner() throws Exception {
        File fresh = touch(new File(movies, "new.mp4"));
        FileManager.addToDevice(StorageType.LOCAL, new ContentInfo(fresh.getPath()));
        // The Robolectric shadow records every path handed to the media scanner, so this proves
        // the new file was queued.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(fresh.getPath()));
    }
}
