/*
 * Robolectric tests that run NoticeManager against a StubServer on a loopback port, which serves
 * the tab-separated notices file kept in the temporary folder; its base address reaches the
 * manager through the "lanlaza.server" system property. setUp clears the NoticeStore singleton by
 * reflection, writes three rows and starts the server, and tearDown stops it and clears the
 * property. Each test drives fetches through the fetch helper, which waits for the listener's
 * onResult, then checks what NoticeStore holds for "EN" and what the manager says about an
 * upgrade. The last test feeds XML straight to NoticeXmlParser, without the server.
 */
package com.lanlaza.app.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lanlaza.app.bach.popplayer.NoticeActivity;
import com.lanlaza.app.logging.NoticeXmlParser;
import com.lanlaza.stubserver.StubServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Notices as MainActivity starts them: NoticeManager against the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ServicesNoticeTest {
    /**
     * A fresh root per test holds the notices file, and the same root is handed to the server as
     * its data directory.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private File notices;
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what the manager reports to its listener (MainActivity's role). */
    static final class Listener implements NoticeListener {
        /**
         * A count of one means only the first onResult releases fetch; a new Listener is made for
         * every fetch so each call waits on its own result.
         */
        final CountDownLatch done = new CountDownLatch(1);
        int code;
        /**
         * Stays null unless onUpgradeAvailable is called, which
         * upgradeOfferWithAShortVersionIsNoOffer relies on.
         */
        String upgradeVersion;
        public void onResult(int responseCode) { code = responseCode; done.countDown(); }
        public void onUpgradeAvailable(String version, String title, String description) { upgradeVersion = version; }
    }

    @Before
    public void setUp() throws Exception {
        // Setting the static field to null makes the next getInstance build a new store instead of
        // reusing the instance an earlier test left behind.
        Field f = NoticeStore.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        notices = new File(tmp.getRoot(), "notices.txt");
        // Three rows: a type-0 English notice, a type-2 row carrying version 9.0.0 that the
        // manager offers as an upgrade, and a type-0 Korean notice; per the first test, only the
        // first ends up stored for "EN".
        write("1\t0\t1.0.0\tWelcome\tHello\t0\t0\tEN\n2\t2\t9.0.0\tNew version\tGet 9.0.0\t0\t0\tEN\n3\t0\t1.0.0\tAnnyeong\tKo\t0\t0\tKO\n");
        // Port 0 lets the system pick a free port, so getBase is read only after start, when the
        // real address is known.
        server = new StubServer(0, tmp.getRoot());
        server.start();
        System.setProperty("lanlaza.server", server.getBase());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("lanlaza.server");
    }

    private void write(String lines) throws Exception {
        // APPEND lets later calls add rows after the ones from setUp, and CREATE makes the file
        // again after a test has deleted it.
        Files.write(notices.toPath(), lines.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /**
     * The listener is set before startFetch so the result cannot be missed; if no onResult arrives
     * within 10 seconds, assertTrue fails the test instead of it hanging.
     */
    private Listener fetch(NoticeManager manager) throws Exception {
        Listener l = new Listener();
        manager.setListener(l);
        manager.startFetch();
        assertTrue(l.done.await(10, TimeUnit.SECONDS));
        return l;
    }

    private ArrayList<Notice> unread() {
        // Reads through the store singleton, so it shows whatever the manager stored during the
        // fetches.
        return NoticeStore.getInstance(context).getUnreadNotices("EN");
    }

    @Test
    public void startFetchStoresNoticesAndOffersTheUpgrade() throws Exception {
        NoticeManager manager = new NoticeManager(context);
        Listener l = fetch(manager);
        assertEquals(200, l.code);
        assertEquals("9.0.0", l.upgradeVersion);
        assertTrue(manager.isUpgradeAvailable());
        // The upgrade message is the description field of the type-2 row.
        assertEquals("Get 9.0.0", manager.getUpgradeMessage());
        // only the English plain notice is stored; the upgrade offer and the Korean one are not
        assertEquals(1, unread().size());
        assertEquals("Welcome", unread().get(0).getTitle());
    }

    @Test
    public void openedNoticeIsNoLongerUnread() throws Exception {
        fetch(new NoticeManager(context));
        // Opening and closing NoticeActivity marks the stored notice read: afterwards the unread
        // list is empty, but getNotices still returns the one notice.
        Robolectric.buildActivity(NoticeActivity.class).setup().destroy();
        assertTrue(unread().isEmpty());
        assertEquals(1, NoticeStore.getInstance(context).getNotices("EN").size());
    }

    @Test
    public void updateButtonFetchesOnlyNewerNotices() throws Exception {
        NoticeManager manager = new NoticeManager(context);
        fetch(manager);
        // A notice with id 4 is added after the first fetch; the second fetch leaves two unread
        // notices, with the new one second.
        write("4\t0\t1.0.0\tSecond\tMore\t0\t0\tEN\n");
        fetch(manager);
        assertEquals(2, unread().size());
        assertEquals(4, unread().get(1).getNoticeId());
    }

    @Test
    public void serverErrorOrNoAnswerKeepsStoredNotices() throws Exception {
        NoticeManager manager = new NoticeManager(context);
        fetch(manager);
        // Both a 500 answer and no answer at all are reported to the listener as -1.
        notices.delete(); // the server answers 500 without its data file
        assertEquals(-1, fetch(manager).code);
        server.stop(); // nothing answers
        assertEquals(-1, fetch(manager).code);
        // Neither failure removes the notice or the upgrade offer stored by the first fetch.
        assertEquals(1, unread().size());
        assertTrue(manager.isUpgradeAvailable());
    }

    @Test
    public void upgradeOfferWithAShortVersionIsNoOffer() throws Exception {
        fetch(new NoticeManager(context)); // the 9.0.0 offer is stored
        notices.delete();
        // The file now holds only a type-2 row whose version has two parts; a new manager, as on
        // the next start, gets 200 but makes no offer, and the stored 9.0.0 offer does not carry
        // over.
        write("5\t2\t1.0\tNew version\tGet 1.0\t0\t0\tEN\n");
        NoticeManager manager = new NoticeManager(context); // the next start
        Listener l = fetch(manager);
        assertEquals(200, l.code);
        assertEquals(null, l.upgradeVersion);
        assertFalse(manager.isUpgradeAvailable());
    }

    @Test
    public void parserSkipsWhitespaceAndEmptyElements() {
        // Indentation whitespace sits between the elements and version is an empty element; the
        // parser must skip the whitespace text and leave version null.
        String xml = "<notices>\n  <notice>\n    <id>7</id>\n    <type>0</type>\n    <version/>\n"
            + "    <title>Spaced</title>\n    <language>EN</language>\n  </notice>\n</notices>\n";
        ArrayList<Notice> list = new ArrayList<>();
        // parseNotices appends to the list it is given instead of returning one.
        NoticeXmlParser.parseNotices(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), list);
        assertEquals(1, list.size());
        assertEquals(7, list.get(0).getNoticeId());
        assertEquals("Spaced", list.get(0).getTitle());
        assertEquals(null, list.get(0).getVersion());
    }
}
