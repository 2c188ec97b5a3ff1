/*
 * Shared setup and polling helpers for Robolectric tests of MainActivity. startServices must come
 * first in each test: it nulls the app's static singletons by reflection, writes the notices file,
 * starts StubServer on that folder, publishes its base address in the lanlaza.server system
 * property and points LocalCloud at a folder of zero-filled media files. start then builds and
 * sets up MainActivity, and settle and waitFor pump the main looper with short sleeps so work
 * finished on other threads can post back. tearDown calls server.stop without a null check, so
 * every test must have called startServices.
 */
package com.lanlaza.app.bach.popplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanlaza.app.bach.PlayerState;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.nplayer.PlayerPreferences;
import com.lanlaza.filemanager.ContentInfo;

import com.dropbox.client2.LocalCloud;
import com.lanlaza.stubserver.StubServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the main-screen tests share: MainActivity started under Robolectric against the stand-in
 * server on loopback and a cloud folder, with the app's singletons reset between tests.
 */
public abstract class MainTestBase {
    /**
     * Each test gets a fresh folder that JUnit deletes afterwards; the server and cloud folders
     * both live in it.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    StubServer server;
    File cloud;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /**
     * Nulls a static field, which may be private and hence needs setAccessible; null is passed as
     * the target because the field is static.
     */
    static void resetStatic(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Fresh app state, the stand-in server with these notices, and a cloud folder with a clip and Music/tune.mp3. */
    void startServices(String notices, int clipSize, int tuneSize) throws Exception {
        // The instance field of each listed class is cleared so a test does not reuse a store or
        // database object from an earlier test.
        for (String c : new String[] { "com.lanlaza.cache.ContentCenter", "com.lanlaza.cache.PopularContentDatabase",
                "com.lanlaza.filemanager.dropbox.StreamingDatabase", "com.lanlaza.filemanager.thumbnail.ThumbnailHistoryDb",
                "com.lanlaza.app.notice.NoticeStore", "com.lanlaza.app.bach.popplayer.PlaybackPosition" }) {
            resetStatic(c, "instance");
        }
        resetStatic("com.lanlaza.cache.ContentCenter", "listener");
        resetStatic("com.lanlaza.cache.MediaDbHelper", "database");
        resetStatic("com.dropbox.client2.android.AuthActivity", "a");
        // Static flags reachable from this package are reset directly instead of through
        // reflection.
        MainActivity.currentContent = null;
        LocalFileFragment.sFileModeLoaded = false;
        SearchFragment.itemClicked = false;
        File data = tmp.newFolder("server");
        // The notices are written before the server starts, so its very first request already sees
        // them.
        Files.write(new File(data, "notices.txt").toPath(), notices.getBytes(StandardCharsets.UTF_8));
        server = new StubServer(0, data);
        server.start();
        // Publishes the running server's base address under lanlaza.server; tearDown clears it
        // again.
        System.setProperty("lanlaza.server", server.getBase());
        cloud = tmp.newFolder("cloud");
        new File(cloud, "Music").mkdirs();
        // The sizes set the file lengths in bytes; with 0, as MainServicesTest passes, both files
        // are empty.
        write(new File(cloud, "clip.mp4"), clipSize);
        write(new File(new File(cloud, "Music"), "tune.mp3"), tuneSize);
        LocalCloud.setRoot(cloud);
    }

    @After
    public void tearDown() {
        // controller is null when a test never called start, and then only the services are shut
        // down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        System.clearProperty("lanlaza.server");
        LocalCloud.setRoot(null);
    }

    static void write(File f, int size) throws Exception {
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
    }

    /** The media scanner's part: a media row for a new file, and the file where the row says. */
    public static File addMedia(String folder, String name, Uri table, String mime) throws Exception {
        // Defaults to the current time and a size of 1000 bytes.
        return addMedia(folder, name, table, mime, System.currentTimeMillis(), 1000);
    }

    /** The same for a file of size bytes dated date (ms), its row saying both. */
    static File addMedia(String folder, String name, Uri table, String mime, long date, int size) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        v.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        v.put(MediaStore.MediaColumns.DURATION, 60000L);
        // MediaStore keeps DATE_MODIFIED in seconds while setLastModified below takes
        // milliseconds; a date of 5000 ms is stored as 5.
        v.put(MediaStore.MediaColumns.DATE_MODIFIED, date / 1000);
        v.put(MediaStore.MediaColumns.SIZE, size);
        Uri row = context.getContentResolver().insert(table, v);
        // The DATA column holds the path the provider chose for the new row, so the file is
        // written exactly where a later query of that row will look.
        Cursor c = context.getContentResolver().query(row, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
        c.moveToFirst();
        File file = new File(c.getString(0));
        c.close();
        // The folder under the provider's path may not exist yet, so its directories are made
        // before writing.
        file.getParentFile().mkdirs();
        write(file, size);
        file.setLastModified(date);
        return file;
    }

    /** The player screen the tapped item asked for, on this file of a minute: it plays from the start. */
    void assertPlaysFromStart(File media) throws Exception {
        // Robolectric's media player only opens sources registered here; the 60000 ms duration is
        // what the seek bar maximum is checked against below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 50));
        new PlayerPreferences(activity).disableGuideImage();
        // The battery broadcast is sticky and sent before the player screen is built, so a
        // receiver it registers gets it straight away.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        ActivityController<PlayerActivity> screen = Robolectric.buildActivity(PlayerActivity.class, nextStarted(PlayerActivity.class)).setup();
        PlayerTestBase.run(1500);
        PlayerActivity player = screen.get();
        assertEquals(60000, player.seekBar.getMax());
        assertEquals(PlayerState.PLAY, player.player.getState());
        // The 5000 ms bound leaves room for the time run above while still ruling out a resumed
        // position.
        assertTrue("at " + player.player.getCurrentPosition(), player.player.getCurrentPosition() < 5000);
        screen.pause().stop().destroy();
    }

    static void settle() throws Exception {
        // Eight rounds of idling with 50 ms pauses, about 400 ms, let background threads finish
        // and post; the final idle runs whatever they posted during the last pause.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(String what, Callable<Boolean> done) throws Exception {
        // Up to 100 polls 50 ms apart, about five seconds, idling the main looper before each
        // check so posted results are visible; returns as soon as done is true, otherwise fails
        // naming what.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out: " + what);
    }

    MainActivity start() throws Exception {
        // setup runs the activity through create, start, resume and visible, so it is on screen
        // when settle runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    static int size(List list) {
        // Returns -1 for null so an assertion can tell a missing list from an empty one.
        return list == null ? -1 : list.size();
    }

    void click(int id) throws Exception {
        // performClick returns false when the view has no click listener, so this fails on a
        // button that does nothing.
        assertTrue(activity.findViewById(id).performClick());
        settle();
    }

    void open(int menuId, Class<?> page) throws Exception {
        // The menu click is tried only once backEnabled is true; afterwards the current fragment
        // must be of the given class, whose simple name labels a failure.
        waitFor("back enabled", () -> activity.backEnabled);
        click(menuId);
        assertTrue(page.getSimpleName(), page.isInstance(activity.currentFragment));
    }

    View slide(int id) {
        // Looks only inside sliding_layout, so the same id elsewhere in the activity cannot match
        // first.
        return activity.findViewById(R.id.sliding_layout).findViewById(id);
    }

    /** A shown view of any of the activity's windows (popups are windows of their own). */
    View windowView(int id) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Every root view held by Robolectric's window manager is searched, and a match counts
        // only if shown, so a hidden view with the id is passed over.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            View v = window.findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /** The items of a list or grid widget: the views that take a tap, hearts aside, in order. */
    List<View> rows(int widgetId) throws Exception {
        // settle first so the widget has laid out its current items.
        settle();
        return rows(slide(widgetId), new ArrayList<View>());
    }

    static List<View> rows(View view, List<View> out) {
        // Any view with a click listener counts except the heart icon and heart layout; the walk
        // is depth first in child order, so a parent is listed before its children.
        if (view.hasOnClickListeners() && view.getId() != R.id.heart_icon && view.getId() != R.id.heart_layout) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    Intent nextStarted(Class<?> cls) throws Exception {
        // peek leaves the intent queued while waiting; only when the next one targets cls is it
        // taken off and returned, so an earlier intent for another class makes the wait time out.
        waitFor(cls.getSimpleName() + " started", () -> {
            Intent i = shadowOf(activity).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(cls.getName());
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    static List<String> titles(List items) {
        List<String> out = new ArrayList<String>();
        for (Object o : items) {
            out.add(title(o));
        }
        return out;
    }

    static String title(Object item) {
        // Each item must be a ContentInfo, or the cast throws.
        return ((ContentInfo) item).getTitle();
    }

    boolean localReady() {
        LocalFileFragment page = (LocalFileFragment) activity.currentFragment;
        // A local page counts as ready when its view is built, no reload is running and the
        // activity accepts back; the cast fails if another fragment is current.
        return page.isViewReady && !page.isReloading && activity.backEnabled;
    }
}
