/*
 * Drives MainActivity under Robolectric against the local StubServer from MainTestBase, and checks
 * notices and registration by reading and rewriting the server's text files in the temporary
 * folder. Each test calls startServices with the notice lines to serve, then start, then polls
 * with waitFor until the asynchronous fetch shows in the UI or in the app's stores. Notices are
 * checked through the home-screen rows that row finds and through NoticeStore's unread list for
 * EN. Registration is checked through AppRegistration and through the server's ucodes.txt and
 * registrations.txt. restart lets a second launch run against the same files.
 */
package com.lanlaza.app.bach.popplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.registration.AppRegistration;
import com.lanlaza.app.notice.NoticeStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

/** notices and registration as MainActivity's start and its buttons run them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainServicesTest extends MainTestBase {
    /**
     * One tab-separated notice line as notices.txt holds it; tests that need a visible home row
     * serve this and look the row up by its title, Welcome.
     */
    static final String WELCOME = "1\t0\t1.0.0\tWelcome\tFirst notice\t0\t0\tEN\n";
    final Context app = RuntimeEnvironment.getApplication();

    /** The home-screen notice row showing this title, or null. */
    View row(String title) {
        // Scans only the direct children of noticeContainer; a child without a notice_update_text
        // view is skipped instead of failing, so other kinds of rows do not matter.
        for (int i = 0; i < activity.noticeContainer.getChildCount(); i++) {
            View child = activity.noticeContainer.getChildAt(i);
            TextView text = child.findViewById(R.id.notice_update_text);
            if (text != null && title.equals(text.getText().toString())) {
                return child;
            }
        }
        return null;
    }

    File data(String name) {
        // Resolves inside the folder startServices created and gave to StubServer, so tests can
        // read what the server recorded or change what it serves next.
        return new File(tmp.getRoot(), "server/" + name);
    }

    void restart() throws Exception {
        // The current activity is fully torn down before start builds a new one, so the second
        // launch runs MainActivity's startup again against the same server files and stored app
        // state.
        controller.pause().stop().destroy();
        start();
    }

    @Test
    public void startStoresNoticesAndTheirRowOpensNoticeActivityWhichMarksThemRead() throws Exception {
        startServices(WELCOME, 0, 0);
        start();
        waitFor("notice row", () -> row("Welcome") != null);
        // The notice is stored unread; it only leaves the unread list once NoticeActivity has run.
        assertEquals(1, NoticeStore.getInstance(app).getUnreadNotices("EN").size());
        assertTrue(row("Welcome").performClick());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), opened.getComponent().getClassName());
        // Paused and stopped but not destroyed, so controller.restart() below can bring the same
        // instance back to the home screen.
        controller.pause().stop();
        // NoticeActivity is built from the exact intent the row started, then set up and
        // destroyed; the assertion after it shows that this lifecycle marks the notice read.
        Robolectric.buildActivity(NoticeActivity.class, opened).setup().destroy();
        assertTrue(NoticeStore.getInstance(app).getUnreadNotices("EN").isEmpty());
        controller.restart().resume(); // back on the home screen the read notice's row is gone
        settle();
        assertNull(row("Welcome"));
    }

    @Test
    public void updateButtonFetchesAgainAndTheNewNoticeAppears() throws Exception {
        startServices(WELCOME, 0, 0);
        start();
        waitFor("first row", () -> row("Welcome") != null);
        // Appending a second line to the served notices.txt means only a fresh request, as the
        // update button should trigger, can bring in the notice titled Second.
        Files.write(data("notices.txt").toPath(), "2\t0\t1.0.0\tSecond\tMore\t0\t0\tEN\n".getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.APPEND);
        click(R.id.slide_menu_update_button);
        waitFor("new row", () -> row("Second") != null);
        // Two unread: Welcome was never opened, so it stays alongside Second.
        assertEquals(2, NoticeStore.getInstance(app).getUnreadNotices("EN").size());
    }

    @Test
    public void newerUpgradeNoticeBringsUpDialog22WhoseOkOpensTheStorePage() throws Exception {
        // Unlike WELCOME, this line has 2 in its second field and version 9.0.0, and the test
        // shows it brings up dialog id 22.
        startServices("5\t2\t9.0.0\tNew version\tGet <b>9.0.0</b>\t0\t0\tEN\n", 0, 0);
        start();
        waitFor("upgrade dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(dialog, shadowOf(activity).getDialogById(22));
        // The bold tags from the notice body are gone from the shown text, so the body is rendered
        // as HTML rather than shown raw.
        assertEquals("Get 9.0.0", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertTrue(dialog.findViewById(R.id.okay_button).performClick());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertNull(shadowOf(activity).getDialogById(22)); // removed (Robolectric's removeDialog does not dismiss)
    }

    @Test
    public void upgradeNoticeOkOnADeviceWithNoStoreAppJustClosesTheDialog() throws Exception {
        startServices("5\t2\t9.0.0\tNew version\tGet <b>9.0.0</b>\t0\t0\tEN\n", 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // nothing handles market: links
        start();
        waitFor("upgrade dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.okay_button).performClick());
        // Even when no activity can take the store intent, OK still removes dialog 22.
        assertNull(shadowOf(activity).getDialogById(22));
    }

    @Test
    public void upgradeNoticeForThisVersionBringsNoDialog() throws Exception {
        // An upgrade notice naming 1.0.0 is served together with WELCOME, so seeing the Welcome
        // row shows the list was processed before the dialog check.
        startServices("5\t2\t1.0.0\tSame version\tNothing new\t0\t0\tEN\n" + WELCOME, 0, 0);
        start();
        waitFor("notice row", () -> row("Welcome") != null);
        // settle gives any dialog posted after the row a chance to appear before the null check.
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstStartGetsAUcodeAndRegistersAndTheNextStartSendsNothing() throws Exception {
        startServices(WELCOME, 0, 0);
        assertFalse(AppRegistration.isRegistered(app));
        start();
        waitFor("registered", () -> AppRegistration.isRegistered(app));
        List<String> rows = Files.readAllLines(data("registrations.txt").toPath());
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains(app.getPackageName()));
        // The code the server handed out is the second tab field of the first ucodes.txt line, and
        // the registration row must carry it as well as the package name.
        assertTrue(rows.get(0).contains(Files.readAllLines(data("ucodes.txt").toPath()).get(0).split("\t")[1]));
        // Deleting both record files lets the next launch be judged by whether it writes them
        // again.
        data("ucodes.txt").delete();
        data("registrations.txt").delete();
        restart();
        settle();
        assertFalse(data("ucodes.txt").exists()); // no ucode request
        assertFalse(data("registrations.txt").exists());
    }

    @Test
    public void refusedRegistrationAtStartStaysUnregisteredAndTheNextStartTriesAgain() throws Exception {
        startServices(WELCOME, 0, 0);
        // the server hands out an empty ucode for this package, and then refuses the registration (result 1)
        Files.write(data("ucodes.txt").toPath(), (app.getPackageName() + "\t\n").getBytes(StandardCharsets.UTF_8));
        start();
        settle();
        assertFalse(AppRegistration.isRegistered(app));
        // No registrations.txt means the refused attempt left no record on the server.
        assertFalse(data("registrations.txt").exists());
        // A nonempty code replaces the empty one, so the second launch's new attempt can succeed,
        // showing the first refusal was not kept as final.
        Files.write(data("ucodes.txt").toPath(), (app.getPackageName() + "\tgood-code\n").getBytes(StandardCharsets.UTF_8));
        restart();
        waitFor("registered", () -> AppRegistration.isRegistered(app));
        assertTrue(Files.readAllLines(data("registrations.txt").toPath()).get(0).contains("good-code"));
    }
}
