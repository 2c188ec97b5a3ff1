/*
 * Tests the crash-log kit on a simulated device with mounted storage, a running task and a bound
 * NexLogService. The NexTest start button installs NexLogRecorder as the default uncaught
 * exception handler. A crash on another thread then writes a gzipped log and starts NexBugReporter
 * with that log's path. The reporter's Send button uploads the log to a local StubServer from a
 * background thread. The remaining tests cover the reporter's cancel, the mail chooser and the
 * buttons on the sub-screens. tearDown restores the earlier handler and clears the recorder
 * singleton, so one test's crash handling does not leak into another.
 */
package com.pelvelia.nexlogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.widget.Button;

import com.lanlaza.app.bach.R;
import com.lanlaza.stubserver.StubServer;

import java.nio.file.Files;

/** The crash-log kit, started the way its test screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class ServicesNexLoggerTest {
    /**
     * Holds the stub server's data folder and the log files the smaller tests make.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, so tearDown can put it back.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(previous);
        // Clears the NexLogRecorder singleton through reflection so the next test installs a new
        // one.
        Field f = NexLogRecorder.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static String gunzip(File f) throws Exception {
        try (InputStream in = new GZIPInputStream(new FileInputStream(f))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Copies blocks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toString("UTF-8");
        }
    }

    @Test
    public void testScreenInstallsTheRecorderAndTheCrashLogIsSent() throws Exception {
        // the device: mounted storage with its Android/data folder, a running task, the service
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The log folder the test expects under external storage, named after the app package.
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName());
        dir.getParentFile().mkdirs();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, NexTest.class);
        // Makes NexTest the top activity of the one running task the ActivityManager reports.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        NexLogService service = Robolectric.buildService(NexLogService.class).create().get();
        // Any bindService call to NexLogService now receives this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NexLogService.class), service.onBind(new Intent()));

        // NexTest opens (the system finds it in the manifest) and its start button installs the recorder
        assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, NexTest.class), 0));
        // setup() takes the activity through create, start and resume.
        NexTest test = Robolectric.buildActivity(NexTest.class).setup().get();
        assertTrue(((Button) test.findViewById(R.id.start)).performClick());
        assertTrue(test.isFinishing());
        // the listener binds once here and once more from its own thread; wait for both clients
        for (int i = 0; i < 100 && service.logBuffer.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, service.logBuffer.size());
        assertEquals(NexLogRecorder.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        // The exception is uncaught on this thread, so it goes to the default handler the recorder
        // installed.
        Thread crash = new Thread(new Runnable() {
            public void run() { throw new IllegalStateException("test crash 42"); }
        });
        crash.start();
        crash.join();
        // Runs the main-looper work the crash handler posted.
        shadowOf(Looper.getMainLooper()).idle();

        // The log is expected gzipped, with the plain log file removed.
        File gz = new File(dir, "nexdata.log.gz");
        assertTrue(gunzip(gz).contains("test crash 42"));
        assertFalse(new File(dir, "nexdata.log").exists());
        // The handler started the reporter with the gzipped log's absolute path as an extra.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(NexBugReporter.class.getName(), shown.getComponent().getClassName());
        assertEquals(gz.getAbsolutePath(), shown.getStringExtra("logFilePath"));
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        // Send on the reporter the service opened uploads that log
        File data = tmp.newFolder("server");
        // The stub server stores uploads under the data folder.
        StubServer server = new StubServer(0, data);
        // Saved so the finally block can restore it.
        ProxySelector proxies = ProxySelector.getDefault();
        server.start();
        // Points the upload at the stub server through a system property.
        System.setProperty("lanlaza.server", server.getBase());
        try {
            // Granted before the reporter is built, so it can read the phone state it needs.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            Activity reporter = Robolectric.buildActivity(NexBugReporter.class, shown).setup().get();
            // the upload's connection asks the proxy selector on the thread that opens it
            Thread[] opener = new Thread[1];
            // Records the thread that opens the connection and answers with no proxy.
            ProxySelector.setDefault(new ProxySelector() {
                public List<Proxy> select(URI uri) { opener[0] = Thread.currentThread(); return Collections.singletonList(Proxy.NO_PROXY); }
                public void connectFailed(URI uri, SocketAddress address, IOException e) { }
            });
            ((Button) reporter.findViewById(R.id.send_button)).performClick();
            assertTrue(reporter.isFinishing());
            // Waits up to 5 s for the upload to open its connection.
            for (int i = 0; i < 100 && opener[0] == null; i++) Thread.sleep(50);
            // The upload must not run on the test thread.
            assertNotSame(Thread.currentThread(), opener[0]);
            // Joins the upload thread so the stored files are complete before they are read.
            opener[0].join(5000);
            File[] kept = new File(data, "logs").listFiles((d, n) -> n.endsWith(".gz"));
            assertEquals(1, kept.length);
            // The stored upload must match the local gzipped log byte for byte.
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(gz.toPath()), Files.readAllBytes(kept[0].toPath())));
            // The server keeps the form fields in a .txt file next to the upload, under the same
            // name.
            String fields = new String(Files.readAllBytes(new File(kept[0].getPath().replace(".gz", ".txt")).toPath()), "UTF-8");
            assertTrue(fields.contains("Code=01"));
        } finally {
            // Stops the server and restores the property and the proxy selector, even when an
            // assertion fails.
            server.stop();
            System.clearProperty("lanlaza.server");
            ProxySelector.setDefault(proxies);
        }

        // close, first and second on a NexTest opened again
        NexTest again = Robolectric.buildActivity(NexTest.class).setup().get();
        ((Button) again.findViewById(R.id.first)).performClick();
        // The first button opens NexTest1 and the second opens NexTest2, and neither button
        // finishes NexTest.
        assertEquals(NexTest1.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        ((Button) again.findViewById(R.id.second)).performClick();
        assertEquals(NexTest2.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertFalse(again.isFinishing());
        ((Button) again.findViewById(R.id.close)).performClick();
        assertTrue(again.isFinishing());
    }

    private Intent reportIntent(File log) {
        // Builds the same extras the reporter reads: the log path and a recipient.
        return new Intent(app, NexBugReporter.class).putExtra("logFilePath", log.getAbsolutePath()).putExtra("recipient", "dev@localhost");
    }

    @Test
    public void bugReporterCancelCloses() throws Exception {
        // An empty file is enough here, because cancel never reads it.
        File log = tmp.newFile("nexdata.log.gz");
        Activity other = Robolectric.buildActivity(NexBugReporter.class, reportIntent(log)).setup().get();
        ((Button) other.findViewById(R.id.cancel_button)).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void mailSenderSendsTheLogAttached() throws Exception {
        File log = tmp.newFile("nexdata.log.gz");
        // Creating NexMailSender is enough for it to start a chooser that wraps the send intent.
        Robolectric.buildActivity(NexMailSender.class, reportIntent(log)).create();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Uri.fromFile(log), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        // The recipient extra becomes the first entry of the mail's EXTRA_EMAIL array.
        assertEquals("dev@localhost", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void testSubScreenButtonsAreWired() throws Exception {
        // NexTest1's button is wired and does nothing; NexTest2's starts an empty thread
        Activity one = Robolectric.buildActivity(NexTest1.class).setup().get();
        // performClick returns true only when a click listener is attached.
        assertTrue(((Button) one.findViewById(R.id.stub2_fb_button)).performClick());
        assertFalse(one.isFinishing());
        Activity two = Robolectric.buildActivity(NexTest2.class).setup().get();
        assertTrue(((Button) two.findViewById(R.id.stub2_button)).performClick());
        assertFalse(two.isFinishing());
    }
}
