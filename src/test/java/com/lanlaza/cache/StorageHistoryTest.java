/*
 * Tests ContentCenter, the singleton that keeps play history, resume positions, bookmarks and
 * playback report rows, through the same calls the player and history pages make. setUp resets the
 * shared storage state with StorageTestSupport.reset, takes the ContentCenter for the Robolectric
 * application and installs a Recorder as its static listener, so a test can see which storage type
 * answered a list request. The last test sets the database file's version back to 8 and resets, so
 * the next getInstance reopens the database through its upgrade.
 */
package com.lanlaza.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanlaza.app.bach.CloudCommand;
import com.lanlaza.app.bach.nplayer.Bookmark;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageTestSupport;
import com.lanlaza.filemanager.StorageType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The play history kept by ContentCenter, as the player and the history pages call it. */
@RunWith(RobolectricTestRunner.class)
public class StorageHistoryTest {
    /**
     * Collects the listener events; the first test reads the last GET_LIST event from it.
     */
    private final StorageTestSupport.Recorder recorder = new StorageTestSupport.Recorder();
    private Context context;
    private ContentCenter center;

    @Before
    public void setUp() throws Exception {
        // Reset comes before getInstance; upgradesAnOlderDatabase calls reset again for the same
        // reason, to make the next getInstance reopen the database.
        StorageTestSupport.reset();
        context = RuntimeEnvironment.getApplication();
        center = ContentCenter.getInstance(context);
        ContentCenter.setListener(recorder);
    }

    private static ContentInfo item(String url, int type) {
        ContentInfo info = new ContentInfo(url);
        // The title is the last path segment, so "/cloud/a.mp4" gives "a.mp4".
        info.setTitle(url.substring(url.lastIndexOf('/') + 1));
        info.setMediaType(type);
        return info;
    }

    /**
     * Takes a raw List because the history calls are used untyped here; each element is cast to
     * ContentInfo.
     */
    private static List<String> urls(List items) {
        List<String> urls = new ArrayList<String>();
        for (Object o : items) {
            urls.add(((ContentInfo) o).getUrl());
        }
        return urls;
    }

    @Test
    public void playsMakeTheRecentAndMostPlayedLists() throws Exception {
        ContentInfo a = item("/cloud/a.mp4", 34);
        ContentInfo b = item("/cloud/b.mp4", 34);
        // The sleeps give each save its own timestamp: b is saved, then a twice, then b twice, so
        // b was played last and sits first in the recent list.
        center.saveContentInfo(b);
        Thread.sleep(5);
        center.saveContentInfo(a);
        Thread.sleep(5);
        center.saveContentInfo(a);
        Thread.sleep(5);
        center.saveContentInfo(b);
        Thread.sleep(5);
        center.saveContentInfo(b);
        // The type-35 item is saved last yet shows up in neither list, so these lists hold only
        // the type-34 items.
        center.saveContentInfo(item("/cloud/song.mp3", 35));

        assertEquals("[/cloud/b.mp4, /cloud/a.mp4]", urls(center.getRecentlyPlayedHistory()).toString());
        // The history request is reported to the listener as a GET_LIST from
        // StorageType.CONTENTCENTER.
        assertEquals(StorageType.CONTENTCENTER, recorder.last(CloudCommand.GET_LIST).type);
        // After two more plays, a leads b both in plays (4 to 3) and in recency, so the detailed
        // list puts it first.
        center.saveContentInfo(a);
        center.saveContentInfo(a);
        assertEquals("[/cloud/a.mp4, /cloud/b.mp4]", urls(center.getRecentlyPlayedDetailed()).toString());
    }

    @Test
    public void keepsTheResumePosition() throws Exception {
        ContentInfo a = item("/cloud/a.mp4", 34);
        center.saveContentInfo(a);
        // getDuration returns 12000, the third argument of updateTimes, which is the resume
        // position the player uses.
        center.updateTimes(a.getUrl(), 60000, 12000);
        assertEquals(12000, center.getDuration(a.getUrl()));
    }

    @Test
    public void bookmarksOfAnItem() throws Exception {
        String url = "/cloud/a.mp4";
        // BookmarkAddClickListener adds through isFlagged, the delete listeners remove through setFlag.
        assertTrue(center.isFlagged(url, 3000));
        assertTrue(center.isFlagged(url, 1000));
        assertFalse(center.isFlagged(url, 1000));
        List marks = center.getContentList(url);
        assertEquals(2, marks.size());
        assertEquals(1000, ((Bookmark) marks.get(0)).getPosition());
        assertEquals(3000, ((Bookmark) marks.get(1)).getPosition());
        center.setFlag(url, 1000);
        assertEquals(1, center.getContentList(url).size());
    }

    @Test
    public void keepsOnePlaybackReportRowPerItem() throws Exception {
        String url = "/cloud/a.mp4";
        // insertContent returns 0 for the first report of a URL and 1 once a row for it exists;
        // removeContent deletes that row, so the next insert returns 0 again.
        assertEquals(0, center.insertContent(url, 0, "ok", 5, 1234L, 1, 2, "h264", "1280x720", "2000", "30",
                "main", 3, "128", "44100", "2"));
        assertEquals(1, center.insertContent(url, 0, "ok", 5, 1234L, 1, 2, "h264", "1280x720", "2000", "30",
                "main", 3, "128", "44100", "2"));
        center.removeContent(url);
        assertEquals(0, center.insertContent(url, 0, "ok", 5, 1234L, 1, 2, "h264", "1280x720", "2000", "30",
                "main", 3, "128", "44100", "2"));
    }

    @Test
    public void upgradesAnOlderDatabase() throws Exception {
        // The database setUp opened is at version 9; an install from version 8 upgrades it.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(context.getDatabasePath("intermedia.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        old.setVersion(8);
        old.close();
        StorageTestSupport.reset();

        ContentCenter.getInstance(context).saveContentInfo(item("/cloud/a.mp4", 34));
        assertEquals(1, ContentCenter.getInstance(context).getRecentlyPlayedHistory().size());
    }
}
