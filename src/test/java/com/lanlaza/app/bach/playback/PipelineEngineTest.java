/*
 * Drives NexNPlayerEngine against a recording Host activity under Robolectric. It checks what
 * comes back: errors, completion commands, player states, positions, seek results and subtitle
 * text. Each test gets a fresh Host, plus an engine that is given that activity and initialised in
 * setUp and released in tearDown. Media are empty temporary files registered with Robolectric's
 * MediaPlayer shadow, and time moves only when a test advances the main looper with idle. Seek
 * tests place a SeekManager in Host.queue, and Host passes the pause, seek and resume completions
 * on to it.
 */
package com.lanlaza.app.bach.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanlaza.app.bach.PlayerState;
import com.lanlaza.app.bach.ScaleMode;
import com.lanlaza.app.bach.SubtitleEncoding;
import com.lanlaza.app.bach.nplayer.NexNPlayerEngine;
import com.lanlaza.nexplayerengine.GLRenderer;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The player pipeline on the engine: NexNPlayerEngine -> PlayerBroker -> NexPlayer, events back to the screen. */
@RunWith(RobolectricTestRunner.class)
public class PipelineEngineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Host host;
    private NexNPlayerEngine player;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        player = new NexNPlayerEngine();
        player.setActivity(host);
        player.init();
    }

    @After
    public void tearDown() {
        player.release();
    }

    /**
     * Makes an empty file and registers its path with the MediaPlayer shadow as a clip of
     * durationMs, with a 50 ms preparation delay. Returns the path for open.
     */
    private String media(String name, int durationMs) throws IOException {
        File f = tmp.newFile(name);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(durationMs, 50));
        return f.getPath();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due in that
        // span.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private void play(String path) {
        // Open, then start, then 100 ms of looper time, so preparation and the first events have
        // run before the test checks anything.
        player.open(path);
        player.start();
        idle(100);
    }

    @Test
    public void missingFileReportsAnError() {
        // The path is inside the temporary folder but no file was made there, so opening it fails.
        play(new File(tmp.getRoot(), "gone.mp4").getPath());
        // Exactly one error arrives, with code 42, and command 1 is never reported complete.
        assertEquals(Arrays.asList(42), host.errors);
        assertFalse(host.commands.contains(1));
    }

    @Test
    public void pauseResumeStopClose() throws IOException {
        play(media("clip.mp4", 10000));
        idle(500);
        player.pause();
        assertEquals(PlayerState.PAUSE, player.getState());
        int paused = player.getCurrentPosition();
        idle(1000);
        // After a full second of looper time the paused position is unchanged. After play, the
        // same second moves it forward.
        assertEquals(paused, player.getCurrentPosition());
        player.play();
        assertEquals(PlayerState.PLAY, player.getState());
        idle(1000);
        assertTrue(player.getCurrentPosition() > paused);
        player.stop();
        idle(10);
        assertEquals(PlayerState.STOP, player.getState());
        // Stopping reports completion of command 8 as the most recent command.
        assertEquals(8, (int) host.commands.get(host.commands.size() - 1));
        player.close();
        assertEquals(PlayerState.CLOSED, player.getState());
    }

    @Test
    public void seeksRunOneAtATimeKeepingOnlyTheNewestWaiting() throws IOException {
        play(media("clip.mp4", 60000));
        idle(1000);
        // The queue is set only now, so the seeks below are the only tickets it handles.
        host.queue = new SeekManager(player);
        // forward by a 10 s interval, then two more requests while the first runs
        host.queue.addTicket(new SeekTicket(host, player, player.getCurrentPosition() + 10000, SeekType.RESUME_AFTER_SEEK));
        host.queue.addTicket(new SeekTicket(host, player, 30000, SeekType.RESUME_AFTER_SEEK));
        host.queue.addTicket(new SeekTicket(host, player, 5000, SeekType.RESUME_AFTER_SEEK));
        // The first ticket starts at once. The 30000 request waits and is then replaced by the
        // 5000 request, so only two results ever arrive.
        assertTrue(host.queue.isSeeking());
        idle(100);
        assertEquals(2, host.seekDone.size());
        assertTrue(host.seekDone.get(0) >= 11000 && host.seekDone.get(0) <= 11200);
        assertEquals(5000, (int) host.seekDone.get(1));
        assertFalse(host.queue.isSeeking());
        assertEquals(PlayerState.PLAY, player.getState());
        // back to a position, staying paused
        host.queue.addTicket(new SeekTicket(host, player, 2000, SeekType.PAUSE_AFTER_SEEK));
        idle(100);
        assertEquals(2000, (int) host.seekDone.get(2));
        assertEquals(PlayerState.PAUSE, player.getState());
        int position = player.getCurrentPosition();
        assertTrue(position >= 2000 && position < 2200);
    }

    /** What the broker holds of speed, sound effect and video on/off (for the player screen's test). */
    public static String brokerSettings() {
        // Reads fields of the PlayerBroker singleton and returns them space-separated in the order
        // speed, sound effect, video on.
        PlayerBroker broker = PlayerBroker.getInstance();
        return broker.playSpeed + " " + broker.soundEffect + " " + broker.videoOn;
    }

    @Test
    public void subtitleCuesReachTheHostInTheChosenEncoding() throws IOException {
        String path = media("movie.mp4", 5000);
        // The subtitle file shares the movie's base name in the same folder. It has one cue from
        // 0.5 s to 1.5 s, with its text bytes in EUC-KR.
        try (FileOutputStream out = new FileOutputStream(new File(tmp.getRoot(), "movie.srt"))) {
            out.write("1\n00:00:00,500 --> 00:00:01,500\n".getBytes("US-ASCII"));
            out.write("\uc548\ub155".getBytes("EUC-KR"));
            out.write("\n\n".getBytes("US-ASCII"));
        }
        // The encoding is chosen before play, so the cue bytes are handed over with that encoding
        // name.
        player.setSubtitleEncoding(SubtitleEncoding.KOREAN);
        play(path);
        idle(1000);
        // After 1 s of looper time the cue has been shown, and Host decoded it with the encoding
        // it was given.
        assertEquals("\uc548\ub155", host.subtitles.get(0));
        idle(1000);
        // By 2 s the cue has ended, and the last text handed over is empty.
        assertEquals("", host.subtitles.get(host.subtitles.size() - 1));
    }

    /** The sample player screen hands its client's subtitle URL to play(startTime, subtitle). */
    @Test
    public void subtitleUrlIsDownloadedThenItsCuesReachTheHost() throws Exception {
        // Port 0 lets the system pick a free loopback port, which the URL below reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] srt = "1\n00:00:01,000 --> 00:00:02,000\nFrom the net\n".getBytes(StandardCharsets.UTF_8);
        server.createContext("/subs/movie.srt", exchange -> {
            exchange.sendResponseHeaders(200, srt.length);
            exchange.getResponseBody().write(srt);
            exchange.close();
        });
        server.start();
        try {
            player.open(media("movie.mp4", 5000));
            player.play(0, "http://127.0.0.1:" + server.getAddress().getPort() + "/subs/movie.srt");
            // the download runs in real time, playback in the looper's time
            for (int i = 0; i < 100 && host.subtitles.isEmpty(); i++) {
                Thread.sleep(20);
                idle(20);
            }
            // Exactly one text arrives: the cue's line.
            assertEquals(Arrays.asList("From the net"), host.subtitles);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    /** A screen for the pipeline tests: records what the pipeline tells it, and hands seek events to its queue as the player screen does. */
    public static class Host extends Activity implements DisplayHost {
        public final List<Integer> commands = new ArrayList<>();
        public final List<Integer> times = new ArrayList<>();
        public final List<Integer> seekDone = new ArrayList<>();
        public final List<String> subtitles = new ArrayList<>();
        public final List<Integer> errors = new ArrayList<>();
        public SeekManager queue;

        @Override public Activity getActivity() { return this; }
        @Override public ScaleMode getScaleMode() { return ScaleMode.FIT_TO_SCREEN; }
        @Override public GLRenderer getGlRenderer() { return null; }
        @Override public void applyScaleMode() { }
        @Override public void setSurfaceSize(int width, int height) { }
        @Override public void changeSurfaceSize(int width, int height, int leftMargin, int topMargin) { }

        /**
         * Decodes the bytes with the charset name the pipeline passes. An unknown name records '?'
         * plus the name, so an encoding problem shows up as text rather than an exception.
         */
        @Override
        public void displaySubtitle(int streamID, int isForced, String encoding, byte[] textData) {
            try {
                subtitles.add(new String(textData, encoding));
            } catch (java.io.UnsupportedEncodingException e) {
                subtitles.add("?" + encoding);
            }
        }

        /**
         * Position updates without a player are not recorded.
         */
        @Override public void onTimeUpdate(NexPlayer player, int position) { if (player != null) times.add(position); }
        @Override public void onBufferProgress(String message, int percent) { }
        @Override public void onBuffering(String message, boolean isBuffering) { }
        @Override public void onContentOpened() { }
        @Override public void onError(int error) { errors.add(error); }
        @Override public void onStateChanged(int state) { }
        @Override public void onContentComplete(int command, int result) { commands.add(command); }
        /**
         * These three completions go to the seek queue only while a test has set one.
         */
        @Override public void onPauseComplete() { if (queue != null) queue.onPauseComplete(); }
        @Override public void onSeekComplete() { if (queue != null) queue.onSeekComplete(); }
        @Override public void onResumeComplete() { if (queue != null) queue.onResumeComplete(); }
        @Override public void onStartAudioTask() { }
        @Override public void onSeekEnd() { }
        @Override public void onSeekDone(NexPlayer player, int position) { seekDone.add(position); }
        /**
         * A failed seek is recorded as -1 in the same list as successful positions.
         */
        @Override public void onSeekFailed() { seekDone.add(-1); }
    }
}
