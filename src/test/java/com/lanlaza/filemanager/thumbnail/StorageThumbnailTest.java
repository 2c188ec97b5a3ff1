/*
 * Tests how local thumbnails are made for video and audio files through ThumbnailLoader. A fresh
 * loader is built for each load, so a second load can only succeed from what the first load
 * stored. loadOnce waits for a callback and then checks that exactly one callback came in. The
 * shadowed MediaMetadataRetriever supplies the video frame, and ThumbnailHistoryDb shows the flag
 * recorded for each file.
 */
package com.lanlaza.filemanager.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Local thumbnails as the list views ask for them: made once, cached, one callback per load. */
@RunWith(RobolectricTestRunner.class)
public class StorageThumbnailTest {
    /**
     * Each entry holds the ContentInfo and the Bitmap of one callback; the list is copy-on-write
     * because callbacks may come from another thread.
     */
    private final List<Object[]> calls = new CopyOnWriteArrayList<Object[]>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        StorageTestSupport.reset();
        context = RuntimeEnvironment.getApplication();
    }

    private ThumbnailLoader loader() {
        // A new loader each time, so no cache held in memory by an earlier loader can answer the
        // request.
        ThumbnailLoader loader = new ThumbnailLoader(context);
        loader.setCallback(new ThumbnailCallback() {
            @Override
            public void onThumbnailLoaded(ContentInfo info, Bitmap bm) {
                calls.add(new Object[] { info, bm });
            }
        });
        return loader;
    }

    private Bitmap loadOnce(ThumbnailLoader loader, ContentInfo info) throws Exception {
        int before = calls.size();
        loader.load(info);
        // Waits up to 5 s for the first callback, then 200 ms more so that a duplicate callback
        // would break the equality check.
        long end = System.currentTimeMillis() + 5000;
        while (calls.size() == before && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        assertEquals(before + 1, calls.size());
        // Returns the bitmap from the new callback, which may be null.
        return (Bitmap) calls.get(before)[1];
    }

    private static File file(String name) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        // The three bytes are not real media; the video frame comes from the shadowed retriever.
        Files.write(f.toPath(), new byte[] { 1, 2, 3 });
        return f;
    }

    @Test
    public void videoThumbnailIsMadeOnceAndThenReadFromTheCache() throws Exception {
        File video = file("Movies/clip.mp4");
        // Registers a 320×240 frame at time 0 for this path.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0,
                Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        ContentInfo info = new ContentInfo(video.getPath());
        info.setMediaType(5);

        Bitmap made = loadOnce(loader(), info);
        // A 320×240 frame is expected to give a thumbnail 192 pixels high.
        assertEquals(192, made.getHeight());
        assertEquals(1, ThumbnailHistoryDb.getFlag(video.getPath()));

        // With the frame removed, a non-null second load must come from the stored thumbnail.
        ShadowMediaMetadataRetriever.reset();
        assertNotNull(loadOnce(loader(), info));
    }

    @Test
    public void audioWithoutArtIsRememberedAsHavingNone() throws Exception {
        File song = file("Music/song.mp3");
        ContentInfo info = new ContentInfo(song.getPath());
        info.setMediaType(2);

        assertNull(loadOnce(loader(), info));
        // Flag 0 is recorded for the song, and a second load still yields null.
        assertEquals(0, ThumbnailHistoryDb.getFlag(song.getPath()));
        assertNull(loadOnce(loader(), info));
    }
}
