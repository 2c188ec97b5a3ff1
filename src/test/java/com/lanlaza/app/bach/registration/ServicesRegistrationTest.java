/*
 * Runs the app's registration against a StubServer that is created before each test with port
 * argument 0 and the temporary folder as its root. Its base address goes into the "lanlaza.server"
 * system property and is cleared after the test. A test either replays the startup path through
 * firstStart or calls AppRegistration.register directly. It then polls a Listener that turns
 * whichever callback arrives into a short string. The server's registrations.txt in the temporary
 * folder shows how many registrations reached it.
 */
package com.lanlaza.app.bach.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lanlaza.app.logging.AppUcodeCallback;
import com.lanlaza.app.logging.AppUcodeFetcher;
import com.lanlaza.app.registration.RegisterListener;
import com.lanlaza.app.registration.ResultCode;
import com.lanlaza.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registration as MainActivity starts it, against the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ServicesRegistrationTest {
    /**
     * Each test gets a fresh directory, so registrations.txt never holds rows from an earlier
     * test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records the outcome, as MainActivity's settingsHelper receives it. */
    static final class Listener implements RegisterListener {
        /**
         * Stays null until a callback arrives. It is volatile because the callbacks may write it
         * off the test thread while await reads it on the test thread.
         */
        volatile String outcome;
        /**
         * Every callback overwrites outcome, so only the last one seen is checked.
         */
        public void onResult(int resultCode) { outcome = "result " + resultCode; }
        public void onMessage(int resultCode, String urlType, String url, String message) { outcome = "message"; }
        public void onError(ResultCode status, String errorMessage) { outcome = "error " + status; }
    }

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0, tmp.getRoot());
        server.start();
        // Set only after start so that getBase reports the address the running server answers on.
        System.setProperty("lanlaza.server", server.getBase());
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so that a later test never points at this stopped server.
        System.clearProperty("lanlaza.server");
    }

    /**
     * Polls at most 200 times, 50 ms apart, which is about 10 s. Each round drains the paused main
     * looper so that callbacks posted there run. On timeout it returns quietly and leaves outcome
     * null for the test's assertion to report.
     */
    private static void await(Listener l) throws InterruptedException {
        for (int i = 0; i < 200 && l.outcome == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** MainActivity.onCreate's start: a ucode, then registration with it (ErrorMessageCallback). */
    private void firstStart(final Listener l) {
        // Once registered, nothing is fetched or sent. The second half of the first test relies on
        // this.
        if (!AppRegistration.isRegistered(context)) {
            new AppUcodeFetcher(context, new AppUcodeCallback() {
                // A null ucode ends the flow without any callback, so await would time out with
                // outcome still null.
                public void onUcodeReceived(String s) { if (s != null) AppRegistration.register(context, l, s); }
                public void onError() { l.outcome = "ucode error"; }
            }).execute(new String[2]);
        }
    }

    @Test
    public void firstStartRegistersOnceAndNextStartSendsNothing() throws Exception {
        Listener l = new Listener();
        firstStart(l);
        await(l);
        assertEquals("result 0", l.outcome);
        assertTrue(AppRegistration.isRegistered(context));
        List<String> rows = Files.readAllLines(new File(tmp.getRoot(), "registrations.txt").toPath());
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains(context.getPackageName()));

        // With the server gone, any request would end in an error callback, so a null outcome
        // shows that nothing was sent.
        server.stop(); // a request now would fail with an error
        Listener next = new Listener();
        firstStart(next);
        // Even a direct register call is expected to send nothing once the app is registered.
        AppRegistration.register(context, next, "any");
        // A fixed wait is used instead of await because success here is the absence of any
        // callback.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, next.outcome);
    }

    @Test
    public void refusedRegistrationStaysUnregistered() throws Exception {
        Listener l = new Listener();
        AppRegistration.register(context, l, "not-issued"); // the server issued no such ucode
        await(l);
        assertEquals("result 2", l.outcome);
        assertFalse(AppRegistration.isRegistered(context));
    }
}
