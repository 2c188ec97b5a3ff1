/*
 * Runs one Robolectric test from a plain main method and prints the text tree of every window that
 * MainActivity shows after start-up. The nested Start test writes a notice row into a temporary
 * folder, builds a StubServer over that folder, and sets system properties for the server base and
 * a cloud folder. It then registers two MediaStore files and builds the activity. The main looper
 * is pumped on a real-time schedule, then each window the window manager holds is printed through
 * the recursive print method. The process exit code reports whether the test passed.
 */
package com.lanlaza.app.bach;

import android.content.Context;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.app.bach.popplayer.MainTestBase;
import com.lanlaza.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: does the host's part for the launcher activity. Under Robolectric it builds
 * MainActivity, lets its start-up work run (posted runnables, the list and notice threads) and
 * prints what the screen shows: the views of every window of the activity, the extra sliding
 * window included. The outside servers are the stand-in server on loopback, the cloud is a folder.
 */
public final class Launcher {
    public static void main(String[] args) {
        // JUnit hands Start to RobolectricTestRunner because of its RunWith annotation. Each
        // failure's stack trace is printed, and the exit code is 0 only when the run succeeded.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Flushes stdout before System.exit ends the JVM, so the printed tree and traces are
        // written out.
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static final class Start {
        @Test
        public void start() throws Exception {
            // This one temporary folder holds the notice file, the server's data and the cloud
            // folder.
            File data = Files.createTempDirectory("bach-start").toFile();
            // One tab-separated notice row in UTF-8, placed in the folder that the server is built
            // over.
            Files.write(new File(data, "notices.txt").toPath(),
                    "1\t0\t1.0.0\tWelcome\tFirst notice\t0\t0\tEN\n".getBytes(StandardCharsets.UTF_8));
            StubServer server = new StubServer(0, data);
            server.start();
            // Both system properties are set before the activity is built below.
            System.setProperty("lanlaza.server", server.getBase());
            // The cloud folder holds one empty subfolder and one empty file.
            File cloud = new File(data, "cloud");
            new File(cloud, "Music").mkdirs();
            touch(new File(cloud, "clip.mp4"));
            System.setProperty("bach.cloud.root", cloud.getPath());
            // Each call registers a file under a folder, in its MediaStore table, with its MIME
            // type.
            MainTestBase.addMedia("Movies/", "sample.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
            MainTestBase.addMedia("Music/", "song.mp3", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/mpeg");

            // setup() takes the activity through create, start, postCreate, resume and visible.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Thirty rounds of running the main looper's queued work, each followed by 100 ms of
            // real sleep, give threads started by the activity about 3 s of wall time to post
            // their results. The last idle runs whatever they posted after the final round.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            shadowOf(Looper.getMainLooper()).idle();

            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // The window manager's shadow lists every view added to it, so windows added beside
            // the activity's decor view appear here too.
            List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
            StringBuilder out = new StringBuilder();
            for (View window : windows) {
                // An identity check against the decor view tells the activity's own window apart
                // from the others.
                out.append(window == activity.getWindow().getDecorView() ? "== activity window" : "== window")
                        .append(" (").append(window.getClass().getSimpleName()).append(")\n");
                print(window, 1, out);
            }
            System.out.print(out);
            server.stop();
        }

        private static void touch(File file) throws Exception {
            new FileOutputStream(file).close();
        }

        /**
         * Walks the view tree depth-first. A view that is INVISIBLE or GONE returns at once, so
         * its whole subtree is left out.
         */
        private static void print(View view, int depth, StringBuilder out) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            String id = "";
            // Uses the id's resource entry name. If the lookup throws, for an id with no resource
            // entry, it prints '#' and the number instead.
            if (view.getId() != View.NO_ID) {
                try {
                    id = view.getResources().getResourceEntryName(view.getId());
                } catch (Exception e) {
                    id = "#" + view.getId();
                }
            }
            String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
            // Only a view with an id or text gets a line, and only such a view raises the depth
            // for its children. An unnamed container prints nothing, and its children print at its
            // depth. Example: a FrameLayout without an id at depth 1 that holds a TextView with
            // text "Hi" gives the single line of two spaces, then TextView "Hi".
            if (id.length() > 0 || text.length() > 0) {
                for (int i = 0; i < depth; i++) {
                    out.append("  ");
                }
                out.append(view.getClass().getSimpleName());
                if (id.length() > 0) {
                    out.append(" ").append(id);
                }
                if (text.length() > 0) {
                    // Newlines in the text become spaces, so each view stays on one output line.
                    out.append(" \"").append(text.replace('\n', ' ')).append('"');
                }
                out.append('\n');
                depth++;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), depth, out);
                }
            }
        }
    }
}
