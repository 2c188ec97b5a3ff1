package com.lanlaza.nexplayerengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The engine as the player pipeline drives it: a NexVideoRenderer holding the player, events to a listener. */
@RunWith(RobolectricTestRunner.class)
public class EngineMediaTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<Object[]> events = new ArrayList<>();
    private NexVideoRenderer renderer;
    private NexPlayer player;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        renderer = new NexVideoRenderer(context);
        player = new NexPlayer(context);
        renderer.setPlayer(player);
        player.setListener((PlayerEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PlayerEventListener.class}, (proxy, method, args) -> {
                    List<Object> e = new ArrayList<>();
                    e.add(method.getName());
                    if (args != null) {
                        for (Object a : args) {
                            e.add(a);
                        }
                    }
                    events.add(e.toArray());
                    return null;
                }));
    }

    private String media(String name, int durationMs) throws IOException {
        File f = tmp.newFile(name);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(durationMs, 50));
        return f.getPath();
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private Object[] last(String name) {
        Object[] found = null;
        for (Object[] e : events) {
            if (e[0].equals(name)) {
                found = e;
            }
        }
        return found;
    }

    private String lastCaption() {
        return new String(((NexClosedCaption) last("onClosedCaption")[2]).getTextData(), StandardCharsets.UTF_8);
    }

    @Test
    public void openPlaysToTheEnd() throws IOException {
        player.open(media("song.mp3", 3000), null);
        assertEquals(2, player.getState());
        idle(100);
        assertTrue(last("onOpened") != null);
        assertEquals(3000, player.getContentInfoInt(1));
        player.start(0);
        assertEquals(3, player.getState());
        idle(1000);
        int position = player.getCurrentPosition();
        assertTrue(position >= 900 && position <= 1100);
        assertTrue(last("onStarted") != null);
        assertEquals(null, last("onPlayCompleted"));
        idle(2500);
        assertTrue(last("onPlayCompleted") != null);
    }

    @Test
    public void pauseResumeAndSeekEachReportDone() throws IOException {
        player.open(media("clip.mp4", 10000), null);
        idle(100);
        player.start(0);
        idle(500);
        player.pause();
        assertEquals(4, player.getState());
        idle(10);
        assertTrue(last("onPaused") != null);
        player.seek(6000, true);
        idle(10);
        assertEquals(6000, last("onSeekDone")[2]);
        player.resume();
        assertEquals(3, player.getState());
        idle(1000);
        assertTrue(last("onResumed") != null);
        assertTrue(player.getCurrentPosition() >= 6900);
    }

    @Test
    public void subtitleCuesArriveAtTheirTimes() throws IOException {
        String path = media("movie.mp4", 10000);
        write(new File(tmp.getRoot(), "movie.smi"), "<SAMI><BODY>\n<SYNC Start=1000><P Class=KRCC>Hello<br>world\n"
                + "<SYNC Start=2000><P Class=KRCC>&nbsp;\n<SYNC Start=3000><P>Bye\n</BODY></SAMI>");
        player.open(path, null);
        idle(100);
        player.start(0);
        idle(1000);
        assertEquals("Hello\nworld", lastCaption());
        idle(1000);
        assertEquals("", lastCaption());
        idle(1000);
        assertEquals("Bye", lastCaption());

        String srt = new File(tmp.getRoot(), "other.srt").getPath();
        write(new File(srt), "1\r\n00:00:05,500 --> 00:00:06,000\r\nSecond file\r\n\r\n");
        player.changeSubtitlePathInternal(srt);
        idle(2600);
        assertEquals("Second file", lastCaption());
        idle(500);
        assertEquals("", lastCaption());
    }

    @Test
    public void subtitleUrlIsDownloadedThenItsCuesArrive() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] srt = "1\n00:00:01,000 --> 00:00:02,000\nFrom the net\n".getBytes(StandardCharsets.UTF_8);
        server.createContext("/subs/movie.srt", exchange -> {
            exchange.sendResponseHeaders(200, srt.length);
            exchange.getResponseBody().write(srt);
            exchange.close();
        });
        server.start();
        try {
            player.open(media("movie.mp4", 5000), "http://127.0.0.1:" + server.getAddress().getPort() + "/subs/movie.srt");
            idle(100);
            for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(20);
            }
            idle(10);
            player.start(0);
            idle(1100);
            assertEquals("From the net", lastCaption());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void missingOrUnsupportedFileReportsItsErrorCode() throws IOException {
        player.open(new File(tmp.getRoot(), "gone.mp4").getPath(), null);
        idle(100);
        int code = (Integer) last("onError")[1];
        assertEquals(42, code);
        assertEquals(ErrorCategory.GENERAL, ErrorCode.fromCode(code).getCategory());

        File bad = tmp.newFile("bad.xyz");
        ShadowMediaPlayer.addException(DataSource.toDataSource(bad.getPath()), new IOException("unsupported"));
        player.open(bad.getPath(), null);
        idle(100);
        code = (Integer) last("onError")[1];
        assertEquals(12, code);
        assertEquals(ErrorCategory.NOT_SUPPORT, ErrorCode.fromCode(code).getCategory());
    }

    @Test
    public void videoSizeReachesTheRendererWhichSizesItsOutput() throws IOException {
        String path = media("wide.mp4", 5000);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        boolean[] ready = new boolean[1];
        renderer.setRenderReadyListener(() -> ready[0] = true);
        renderer.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        renderer.layout(0, 0, 1000, 1000);
        player.open(path, null);
        idle(100);
        player.start(0);
        idle(100);
        Point size = new Point();
        renderer.getVideoSize(size);
        assertEquals(new Point(640, 360), size);
        assertTrue(ready[0]);
        assertArrayEquals(new int[] {1000, 562},
                new int[] {renderer.videoView.getLayoutParams().width, renderer.videoView.getLayoutParams().height});
    }

    private static void write(File f, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
