/*
 * Tests for streaming URLs and favorites, driven through FileManager's static calls and read back
 * through listing completions on the Recorder. The list helper counts its own GET_LIST calls, so
 * each wait returns the completion for the newest listing. The streaming test also checks that a
 * first start seeds two entries and that a later start does not seed them again.
 */
package com.lanlaza.filemanager;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanlaza.app.bach.CloudCommand;
import com.lanlaza.app.bach.ResultCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Streaming URLs and favorites through FileManager, as their pages call it. */
@RunWith(RobolectricTestRunner.class)
public class StorageStreamingFavoritesTest {
    private final StorageTestSupport.Recorder recorder = new StorageTestSupport.Recorder();
    private Context context;
    /**
     * Counts the GET_LIST calls made through list(), which is also the index of the completion to
     * wait for.
     */
    private int lists;

    @Before
    public void setUp() throws Exception {
        StorageTestSupport.reset();
        context = RuntimeEnvironment.getApplication();
        new FileManager(context, recorder);
    }

    private static ContentInfo item(String url, String title, int type) {
        ContentInfo info = new ContentInfo(url);
        info.setTitle(title);
        info.setMediaType(type);
        return info;
    }

    private List<ContentInfo> list(StorageType type, int sort) throws Exception {
        FileManager.loadList(type, sort, true, true);
        // The pre-increment makes the first call await completion 1 and the second await
        // completion 2.
        return (List<ContentInfo>) recorder.await(CloudCommand.GET_LIST, ++lists).result;
    }

    private static List<String> titles(List<ContentInfo> items) {
        List<String> titles = new ArrayList<String>();
        for (ContentInfo info : items) {
            titles.add(info.getTitle());
        }
        return titles;
    }

    @Test
    public void firstRunSeedsTheStreamingList() throws Exception {
        List<ContentInfo> seeds = list(StorageType.STREAMING, 0);
        // A fresh database is seeded with exactly these two titles, in this order.
        assertEquals("[KineMaster, KineMix]", titles(seeds).toString());
        assertTrue(FileManager.isStreamingCached(seeds.get(0).getUrl()));
        // Asking for the content of a seed posts a THUMBNAIL completion whose data must be a
        // Bitmap.
        FileSourceRouter.getSource(StorageType.STREAMING).getContent(seeds.get(0));
        assertNotNull((Bitmap) recorder.last(CloudCommand.THUMBNAIL).data);

        // A later start does not seed again.
        FileManager.removeContent(StorageType.STREAMING, seeds.get(0));
        // A new FileManager over the same databases must not re-add the removed seed.
        new FileManager(context, recorder);
        assertEquals("[KineMix]", titles(list(StorageType.STREAMING, 0)).toString());
    }

    @Test
    public void addsRenamesSearchesAndDeletesAUrl() throws Exception {
        ContentInfo mine = item("http://127.0.0.1/show.mp4", "My show", 0);
        FileManager.addToDevice(StorageType.STREAMING, mine);
        assertTrue(titles(list(StorageType.STREAMING, 0)).contains("My show"));
        // Unlike the seeds, a URL the user added is not reported as cached.
        assertFalse(FileManager.isStreamingCached(mine.getUrl()));

        ContentInfo renamed = new ContentInfo(mine);
        renamed.setTitle("Evening news");
        FileManager.renameContent(StorageType.STREAMING, mine, renamed);
        assertTrue(titles(list(StorageType.STREAMING, 0)).contains("Evening news"));

        // The upper-case query still finds "Evening news", so the search ignores case.
        FileManager.searchContent(StorageType.STREAMING, "NEWS");
        assertEquals("[Evening news]", titles((List<ContentInfo>) recorder.last(CloudCommand.SEARCH).result).toString());

        FileManager.removeContent(StorageType.STREAMING, mine);
        assertFalse(titles(list(StorageType.STREAMING, 0)).contains("Evening news"));
    }

    @Test
    public void favoritesAreAddedListedByNameAskedAndRemoved() throws Exception {
        ContentInfo b = item("/sdcard/b.mp4", "b.mp4", 5);
        ContentInfo a = item("/sdcard/a.mp4", "a.mp4", 5);
        assertEquals(ResultCode.NONE, FileManager.addFavorite(StorageType.LOCAL, b));
        assertEquals(ResultCode.NONE, FileManager.addFavorite(StorageType.LOCAL, a));
        // Adding an item under FAVORITE storage returns NOTING_TO_DO instead of storing it twice.
        assertEquals(ResultCode.NOTING_TO_DO, FileManager.addFavorite(StorageType.FAVORITE, a));
        assertTrue(FileManager.isFavorite(a.getUrl()));
        // b was added before a, yet the list comes back as a then b, ordered by title.
        assertEquals("[a.mp4, b.mp4]", titles(list(StorageType.FAVORITE, 0)).toString());

        // processFavorite on an item that is already a favorite removes it.
        assertEquals(ResultCode.NONE, FileManager.processFavorite(StorageType.LOCAL, a));
        assertFalse(FileManager.isFavorite(a.getUrl()));
        assertEquals("[b.mp4]", titles(list(StorageType.FAVORITE, 0)).toString());
    }
}
