/*
 * Drives NexSDKSimplePlayer the way a client app would: an Intent with extras opens it, and later
 * broadcasts under the ACTION prefix control it. The screen answers with its own broadcasts under
 * the same prefix, which sent() picks out of everything the application broadcast. Media files are
 * empty temp files registered with ShadowMediaPlayer so that the shadow player knows their
 * duration. Playback time is moved on by idling the main looper by fixed amounts. The
 * ClientManager and PlayerBroker singletons are nulled before each test so that one test's clients
 * do not carry into the next.
 */
package com.lanlaza.app.bach.sdkapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.playback.PlayerBroker;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The sample player screen as another app drives it: started by an Intent, then by broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class EngineSdkPlayerTest {
    /**
     * Commands and replies share this prefix. For example, a "PAUSE" command is answered with a
     * "PAUSE_DONE" reply, and events such as "ON_ERROR" use it too.
     */
    private static final String ACTION = "com.lanlaza.sdkapp.intent.action.";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetSingletons() throws Exception {
        // Both classes must keep a static field named "instance". If it is renamed,
        // getDeclaredField throws NoSuchFieldException and every test fails in setup.
        for (Class<?> c : new Class<?>[] {ClientManager.class, PlayerBroker.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * The file exists but has no content. addMediaInfo maps its data source to the given duration
     * so that the shadow player can prepare and play it for that long.
     */
    private String media(String name, int durationMs) throws IOException {
        File f = tmp.newFile(name);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(durationMs, 50));
        return f.getPath();
    }

    /**
     * Builds the extras the screen reads at start or on a PLAY broadcast. Position and size are
     * fixed at 10,20 and 300x200, which the window-size assertions check.
     */
    private static Bundle extras(String id, String url, String uiType, String mediaType, boolean autoStart, int startTime) {
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("contentUrl", url);
        b.putInt("startTime", startTime);
        b.putBoolean("autoStart", autoStart);
        b.putString("mediaType", mediaType);
        b.putString("uiType", uiType);
        b.putInt("x", 10);
        b.putInt("y", 20);
        b.putInt("width", 300);
        b.putInt("height", 200);
        return b;
    }

    private NexSDKSimplePlayer start(Bundle extras) {
        Intent intent = new Intent(app, NexSDKSimplePlayer.class).putExtras(extras);
        // setup() takes the activity through create, start and resume. The idle after it lets
        // posted open and play work finish before any assertion.
        NexSDKSimplePlayer p = Robolectric.buildActivity(NexSDKSimplePlayer.class, intent).setup().get();
        idle(100);
        return p;
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs what falls due. For example,
        // idle(1000) moves a playing shadow player's position on by about one second.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private void send(String action, Bundle extras) {
        app.sendBroadcast(new Intent(ACTION + action).putExtras(extras));
        // The short idle lets the screen's receiver handle the broadcast before the caller checks
        // its effect.
        idle(10);
    }

    private List<Intent> sent(String action) {
        List<Intent> list = new ArrayList<>();
        // The list keeps send order, so get(0) is the first matching reply and the last element
        // the newest. Commands and replies have different action names, so the test's own commands
        // never match a reply name.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ((ACTION + action).equals(i.getAction())) {
                list.add(i);
            }
        }
        return list;
    }

    /**
     * Replays a user drag in the listener's own order of start tracking, progress change and stop
     * tracking. Code that acts only on stop tracking therefore still runs.
     */
    private static void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        l.onStopTrackingTouch(bar);
    }

    private static com.lanlaza.app.bach.PlayerState state(NexSDKSimplePlayer p) {
        return p.player.getState();
    }

    private static void tapWindowCentre(NexSDKSimplePlayer p) {
        View window = p.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // ACTION_DOWN is 0 and ACTION_UP is 1, so the two events are stamped t and t + 50. Both
        // are dispatched at the centre of the decor view.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            p.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * action, action, window.getWidth() / 2f, window.getHeight() / 2f, 0));
        }
        idle(100);
    }

    @Test
    public void autoStartOpensPlaysFromStartTimeInItsWindow() throws IOException {
        NexSDKSimplePlayer p = start(extras("c1", media("a.mp4", 6000), "simple", "vod", true, 2000));
        assertEquals(com.lanlaza.app.bach.PlayerState.PLAY, state(p));
        assertEquals("c1", sent("OPEN_DONE").get(0).getStringExtra("id"));
        assertEquals("c1", sent("PLAY_DONE").get(0).getStringExtra("id"));
        // With autoStart and startTime 2000, playback should already be at 2000 ms. After
        // idle(1000) it should be at 3000 ms or more.
        assertTrue(p.player.getCurrentPosition() >= 2000);
        assertEquals(300, p.getWindow().getAttributes().width);
        assertEquals(200, p.getWindow().getAttributes().height);
        idle(1000);
        assertTrue(p.player.getCurrentPosition() >= 3000);
    }

    @Test
    public void uiAndMediaTypesShowTheirControlsAndChangeUiTypeRebuilds() throws IOException {
        // one_button shows only the central play button. The CHANGE_UI_TYPE broadcast must rebuild
        // the controls in the same activity.
        NexSDKSimplePlayer p = start(extras("c1", media("a.mp4", 6000), "one_button", "vod", false, 0));
        assertEquals(View.VISIBLE, p.findViewById(R.id.play_button).getVisibility());
        assertEquals(View.INVISIBLE, p.findViewById(R.id.vod_osd_layout_simple).getVisibility());
        Bundle change = new Bundle();
        change.putString("uiType", "complicated");
        send("CHANGE_UI_TYPE", change);
        assertEquals(View.VISIBLE, p.findViewById(R.id.vod_osd_layout_complicated).getVisibility());
        assertEquals(View.INVISIBLE, p.findViewById(R.id.play_button).getVisibility());

        // A second activity with mediaType "live" checks that the live layout is chosen instead of
        // the VOD one.
        NexSDKSimplePlayer live = start(extras("c2", media("b.mp4", 6000), "simple", "live", false, 0));
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_osd_layout_simple).getVisibility());
        assertEquals(View.INVISIBLE, live.findViewById(R.id.vod_osd_layout_simple).getVisibility());
    }

    @Test
    public void oneButtonTapAtWindowCentrePlaysAndTheNextShownButtonPauses() throws IOException {
        // autoStart is false, so nothing plays until the first tap.
        NexSDKSimplePlayer p = start(extras("c1", media("a.mp4", 60000), "one_button", "vod", false, 0));
        tapWindowCentre(p);
        assertEquals(com.lanlaza.app.bach.PlayerState.PLAY, state(p));
        assertEquals(0, sent("OPEN_DONE").get(0).getIntExtra("value", -1));
        assertEquals("c1", sent("PLAY_DONE").get(0).getStringExtra("id"));
        // The first play hides the button; the next tap brings it back.
        tapWindowCentre(p);
        assertEquals(View.VISIBLE, p.firstPlayButton.getVisibility());
        tapWindowCentre(p);
        assertEquals(com.lanlaza.app.bach.PlayerState.PAUSE, state(p));
    }

    @Test
    public void playPauseButtonAndSeekBarDragEnd() throws IOException {
        NexSDKSimplePlayer p = start(extras("c1", media("a.mp4", 60000), "simple", "vod", true, 0));
        idle(1000);
        p.playButtonSimpleVod.performClick();
        assertEquals(com.lanlaza.app.bach.PlayerState.PAUSE, state(p));
        p.playButtonSimpleVod.performClick();
        assertEquals(com.lanlaza.app.bach.PlayerState.PLAY, state(p));

        // The seek bar's maximum equals the 60000 ms duration, so a progress of 30000 is the
        // middle of the clip.
        assertEquals(60000, p.seekBarSimpleVod.getMax());
        drag(p.seekBarSimpleVod, 30000);
        idle(500);
        assertEquals(com.lanlaza.app.bach.PlayerState.PLAY, state(p));
        assertTrue(p.player.getCurrentPosition() >= 30000);
    }

    @Test
    public void muteVolumeScreenSizeAndEarComfort() throws IOException {
        NexSDKSimplePlayer p = start(extras("c1", media("a.mp4", 6000), "complicated", "vod", true, 0));
        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        // Music volume starts at 6 so that the second mute click can be checked to restore exactly
        // that level.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        p.soundButtonComplicatedVod.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        p.soundButtonComplicatedVod.performClick();
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A progress of 100 on the volume bar is expected to give the stream's maximum volume.
        drag(p.soundControllerComplicatedVod, 100);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        p.screenChangeButtonComplicatedVod.performClick();
        assertEquals("c1", sent("ON_DISPLAY_CHANGE_BUTTON_CLICKED").get(0).getStringExtra("id"));

        // Without a headset the ear comfort button only shows the warning toast and stays off.
        // After a HEADSET_PLUG broadcast with state 1, the same click turns it on.
        p.earComfortButtonComplicatedVod.performClick();
        assertEquals(p.getString(R.string.error_wear_earphone), ShadowToast.getTextOfLatestToast());
        assertFalse(ClientManager.getInstance().getForegroundClient().isEarComfortEnabled());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle(10);
        p.earComfortButtonComplicatedVod.performClick();
        assertTrue(ClientManager.getInstance().getForegroundClient().isEarComfortEnabled());
    }

    @Test
    public void broadcastControlIsAnsweredWithDone() throws IOException {
        NexSDKSimplePlayer p = start(extras("c1", media("a.mp4", 60000), "simple", "vod", true, 0));
        Bundle id1 = new Bundle();
        id1.putString("id", "c1");
        // Every command must be answered exactly once, which the counts of 1 check.
        send("INIT", id1);
        assertEquals(1, sent("INIT_DONE").size());
        send("PAUSE", id1);
        assertEquals(com.lanlaza.app.bach.PlayerState.PAUSE, state(p));
        assertEquals(1, sent("PAUSE_DONE").size());
        send("RESUME", id1);
        assertEquals(com.lanlaza.app.bach.PlayerState.PLAY, state(p));
        assertEquals(1, sent("RESUME_DONE").size());

        Bundle size = new Bundle();
        size.putInt("x", 0);
        size.putInt("y", 0);
        size.putInt("width", 240);
        size.putInt("height", 160);
        send("CHANGE_DISPLAY_SIZE", size);
        assertEquals(240, p.getWindow().getAttributes().width);

        // A PLAY for another id loads c2 in the same activity, starting at 5000 ms. The newest
        // PLAY_DONE must carry c2.
        send("PLAY", extras("c2", media("b.mp4", 60000), "simple", "vod", true, 5000));
        idle(100);
        List<Intent> playDone = sent("PLAY_DONE");
        assertEquals("c2", playDone.get(playDone.size() - 1).getStringExtra("id"));
        assertTrue(p.player.getCurrentPosition() >= 5000);
        Bundle other = new Bundle();
        other.putString("id", "c1");
        // A RESUME naming c1 brings that client back to the foreground and plays it.
        send("RESUME", other);
        idle(100);
        assertEquals("c1", ClientManager.getInstance().getForegroundClient().getId());
        assertEquals(com.lanlaza.app.bach.PlayerState.PLAY, state(p));

        Bundle id2 = new Bundle();
        id2.putString("id", "c2");
        // Closing c2 while c1 remains keeps the screen open. Closing the last client finishes the
        // activity.
        send("CLOSE", id2);
        assertEquals(1, sent("CLOSE_DONE").size());
        assertFalse(p.isFinishing());
        send("CLOSE", other);
        assertEquals(2, sent("CLOSE_DONE").size());
        assertTrue(p.isFinishing());
    }

    @Test
    public void endOfContentErrorAndBackKeyAreBroadcast() throws IOException {
        NexSDKSimplePlayer p = start(extras("c1", media("a.mp4", 2000), "simple", "vod", true, 0));
        // The media lasts 2000 ms, so idling 2500 ms runs past its end.
        idle(2500);
        assertEquals("c1", sent("ON_CONTENT_COMPLETE").get(0).getStringExtra("id"));

        // This path is never created, so opening it fails and the screen reports ON_ERROR.
        start(extras("c2", new File(tmp.getRoot(), "missing.mp4").getPath(), "simple", "vod", true, 0));
        assertEquals(42, sent("ON_ERROR").get(0).getIntExtra("code", 0));

        p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, sent("ON_BACK_KEY").size());
    }

    @Test
    public void headsetUnplugPausesAndUnlockResumesUnlessUserPaused() throws IOException {
        NexSDKSimplePlayer p = start(extras("c1", media("a.mp4", 60000), "simple", "vod", true, 0));
        // The plug broadcast comes first so that the unplug is a change from a plugged state.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle(10);
        assertEquals(com.lanlaza.app.bach.PlayerState.PAUSE, state(p));

        // A user click resumes playback. Then the player is paused directly, not through the
        // button, while the screen is off, and unlocking is expected to resume it.
        p.playButtonSimpleVod.performClick();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        p.player.pause();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(10);
        assertEquals(com.lanlaza.app.bach.PlayerState.PLAY, state(p));

        // After a pause by the user's click, unlocking must leave playback paused.
        p.playButtonSimpleVod.performClick();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(10);
        assertEquals(com.lanlaza.app.bach.PlayerState.PAUSE, state(p));
    }

    @Test
    public void openedAgainWithoutExtrasWarnsAndTapsDoNotCrash() throws IOException {
        // a client played here before; the screen is then opened without its extras
        start(extras("c1", media("a.mp4", 60000), "simple", "vod", false, 0));
        // The Intent carries no extras, so the screen has no content of its own to open.
        NexSDKSimplePlayer p = Robolectric.buildActivity(NexSDKSimplePlayer.class, new Intent(app, NexSDKSimplePlayer.class)).setup().get();
        idle(100);
        assertEquals(p.getString(R.string.warning_nofile), ShadowToast.getTextOfLatestToast());
        tapWindowCentre(p);
        tapWindowCentre(p);
        // Two taps on a screen without content must neither start playback nor finish the
        // activity.
        assertFalse(p.playing);
        assertFalse(p.isFinishing());
    }
}
