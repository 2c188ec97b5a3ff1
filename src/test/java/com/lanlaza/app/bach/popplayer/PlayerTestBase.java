/*
 * Supplies the shared setup for the player-screen tests: a temporary folder for media, a
 * preferences object, and a record of every PlayerActivity started, so tearDown can destroy those
 * still alive. media() makes a file and registers its duration with ShadowMediaPlayer. start() and
 * startFile() launch the screen with a view Intent, and run() advances the main looper while
 * giving the player's own threads real time. The static BasePlayer.contentList is cleared after
 * each test, so no list carries into the next.
 */
package com.lanlaza.app.bach.popplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.PlayerState;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.nativeplayer.NativePlayer;
import com.lanlaza.app.bach.nplayer.PlayerPreferences;
import com.lanlaza.cache.ContentCenter;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.dropbox.StreamingDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** What the player-screen tests share: a PlayerActivity started by an Intent as the pages start it, on the engine stand-in. */
public abstract class PlayerTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Application app;
    PlayerPreferences prefs;
    /**
     * Holds every controller that start() builds, so tearDown and destroyStarted can end the
     * screens a test left open.
     */
    final ArrayList<ActivityController<PlayerActivity>> started = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new PlayerPreferences(app);
        prefs.disableGuideImage();
        // The battery broadcast is sticky, so any receiver registered later for battery changes
        // gets a level of 80 out of 100 at once.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
    }

    @After
    public void tearDown() {
        for (ActivityController<PlayerActivity> c : started) {
            // Screens already destroyed are skipped, so each one is torn down only once.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // contentList is static and would otherwise survive into the next test.
        BasePlayer.contentList = null;
    }

    String media(String name, int durationMs) throws Exception {
        File f = tmp.newFile(name);
        FileOutputStream out = new FileOutputStream(f);
        // The file holds 64 zero bytes. Playback is described by the MediaInfo registered for its
        // path: the given duration and a 50 ms preparation delay.
        out.write(new byte[64]);
        out.close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(durationMs, 50));
        return f.getPath();
    }

    /** Lets the player's own threads run and the main looper catch up, ms of playback time. */
    static void run(long ms) throws InterruptedException {
        // Takes one step per started 100 ms, so run(250) makes three steps. Each step sleeps 15 ms
        // of real time for background threads, then idles the main looper by 100 ms of clock time.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(15);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    PlayerActivity start(Intent intent) throws InterruptedException {
        intent.setClass(app, PlayerActivity.class);
        // setup() takes the screen through create, start, post-create, resume and visible; the
        // further 600 ms lets the player prepare and start.
        ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        started.add(c);
        run(600);
        return c.get();
    }

    /** The system ends the screens that finished (or were left) before the next one starts. */
    void destroyStarted() {
        for (ActivityController<PlayerActivity> c : started) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // One idle step lets the main looper handle whatever the destruction posted.
        run0();
    }

    static void run0() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    PlayerActivity startFile(String path) throws InterruptedException {
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse("file://" + path)));
    }

    ArrayList<String> history() {
        ArrayList<String> urls = new ArrayList<>();
        // Returns the URLs of ContentCenter's recently played entries, in the order ContentCenter
        // lists them.
        for (Object o : ContentCenter.getInstance(app).getRecentlyPlayedHistory()) {
            urls.add(((ContentInfo) o).getUrl());
        }
        return urls;
    }

    static void tap(View v) {
        v.performClick();
    }

    static MotionEvent ev(long down, int action, float x, float y) {
        // The event time equals the down time for a down, and is 50 ms later for any other action.
        return MotionEvent.obtain(down, down + (action == MotionEvent.ACTION_DOWN ? 0 : 50), action, x, y, 0);
    }
}
