/*
 * Checks how PlayerActivity's controls reach the platform MediaPlayer: speed through
 * PlaybackParams, sound effects through AudioEffect objects on the player's audio session, and
 * video through the player's surface holder. It also covers the subtitle shown for the first item,
 * the controls being hidden at start, and switching items while one is still opening. Custom
 * shadows registered in @Config fill gaps in Robolectric's fakes so these values can be read back.
 * A create listener collects every MediaPlayer made, and playing() takes the newest as the one in
 * use. startList fills the static BasePlayer.contentList, and unplug resets BasePlayer's static
 * pending seek after each test.
 */
package com.lanlaza.app.bach.popplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Virtualizer;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.PlayerState;
import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.ContentInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** What the player screen's settings do to the platform player, and the screen's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayerEngineSettingsTest.Params.class, PlayerEngineSettingsTest.Surfaces.class, PlayerEngineSettingsTest.Sessions.class,
        PlayerEngineSettingsTest.BassBoostSessions.class, PlayerEngineSettingsTest.VirtualizerSessions.class,
        PlayerEngineSettingsTest.LoudnessSessions.class})
public class PlayerEngineSettingsTest extends PlayerTestBase {

    /** Keeps a MediaPlayer's playback params as the platform does; Robolectric's shadow drops them. */
    @Implements(MediaPlayer.class)
    public static class Params extends ShadowMediaPlayer {
        /**
         * Starts at speed 1 because getSpeed on PlaybackParams with no speed set throws.
         */
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected void setPlaybackParams(PlaybackParams p) {
            // Keeps the object itself, so a later change to p also shows through
            // getPlaybackParams.
            params = p;
        }

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }
    }

    /** Robolectric's effect shadow records an effect's audio session only up to SDK 29; this gives it SDK 35's setup. */
    @Implements(AudioEffect.class)
    public static class Sessions extends ShadowAudioEffect {
        @Implementation
        protected int native_setup(Object self, String type, String uuid, int priority, int session, int deviceType,
                String deviceAddress, int[] id, Object[] desc, Parcel attribution, boolean probe) {
            // Forwards the SDK 35 signature to ShadowAudioEffect's older native_setup overload,
            // dropping device type, address, attribution and probe, so the effect's session is
            // still recorded.
            return native_setup(self, type, uuid, priority, session, id, desc, null);
        }
    }

    // Robolectric keeps the shadow an effect class got in an earlier test class unless the class is named here.
    @Implements(BassBoost.class)
    public static class BassBoostSessions extends Sessions {
    }

    @Implements(Virtualizer.class)
    public static class VirtualizerSessions extends Sessions {
    }

    @Implements(LoudnessEnhancer.class)
    public static class LoudnessSessions extends Sessions {
    }

    /** A video surface with a frame, as the system makes it; Robolectric's holder has none. */
    @Implements(SurfaceView.class)
    public static class Surfaces extends ShadowSurfaceView {
        /**
         * A fixed 1280 x 720 frame, so code that reads the surface frame gets a non-empty size.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Rect getSurfaceFrame() {
                return new Rect(0, 0, 1280, 720);
            }
        };

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    // Filled in creation order by the listener; its last entry is the player currently in use.
    private final ArrayList<MediaPlayer> made = new ArrayList<>();

    @Before
    public void collectPlayers() {
        // Installed before each test so every MediaPlayer the screen creates, including the new
        // one for a next item, lands in made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
    }

    @After
    public void unplug() {
        // The pending seek is static on BasePlayer, so a value left behind here would reach the
        // next test's screen.
        BasePlayer.setPendingSeek(0);
    }

    /** A video with a .srt beside it whose one cue runs from 0 to 50 s, opened by a VIEW Intent. */
    private PlayerActivity startClip() throws Exception {
        String path = media("clip.mp4", 60000);
        // The subtitle sits beside the video under the same base name, clip.srt for clip.mp4.
        FileOutputStream srt = new FileOutputStream(path.replace(".mp4", ".srt"));
        // A single cue, index 1, running from 0 to 50 s; the blank line ends it.
        srt.write("1\n00:00:00,000 --> 00:00:50,000\nHello there\n\n".getBytes("UTF-8"));
        srt.close();
        return startFile(path);
    }

    /** The page's list of two videos, playing the first; the second takes 1.5 s to prepare. */
    private PlayerActivity startList(ArrayList<ContentInfo> list) throws Exception {
        list.add(new ContentInfo(media("a.mp4", 60000)));
        String second = media("b.mp4", 60000);
        // Registering b.mp4 again replaces its info with a 1500 ms preparation delay, so the
        // second item is still preparing for a while after it is opened.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(60000, 1500));
        list.add(new ContentInfo(second));
        // The screen looks the item up in this static list, while the Intent carries only a copy.
        BasePlayer.contentList = list;
        return start(new Intent().putExtra("content", new ContentInfo(list.get(0))));
    }

    private MediaPlayer playing() {
        // Throws if no player has been made yet.
        return made.get(made.size() - 1);
    }

    private static float speed(MediaPlayer mp) {
        return mp.getPlaybackParams().getSpeed();
    }

    /** The enabled effects on the player's audio session, by kind. */
    private static List<String> effectsOn(MediaPlayer mp) {
        List<String> kinds = new ArrayList<>();
        for (AudioEffect e : ShadowAudioEffect.getAudioEffects()) {
            // Counts an effect only if it is enabled and its recorded session equals this player's
            // session; effects on other sessions, and disabled ones, are skipped.
            if (((ShadowAudioEffect) Shadow.extract(e)).getAudioSession() == mp.getAudioSessionId() && e.getEnabled()) {
                kinds.add(e.getClass().getSimpleName());
            }
        }
        // Sorted so the comparison does not depend on the order in which the effects were created.
        Collections.sort(kinds);
        return kinds;
    }

    @Test
    public void speedControlsSetTheMediaPlayersSpeedWhichTheNextItemKeeps() throws Exception {
        PlayerActivity a = startList(new ArrayList<ContentInfo>());
        run(500);
        tap(a.speedUpButton);
        tap(a.speedUpButton);
        // Two steps up from 1.0 read 1.2X, so each step is 0.1.
        assertEquals("1.2X", a.speedText.getText().toString());
        assertEquals(1.2f, speed(playing()), 0.001f);
        tap(a.speedDownButton);
        assertEquals(1.1f, speed(playing()), 0.001f);
        tap(a.nextButton);
        run(2500);
        // A second MediaPlayer exists because the next item opened; its speed of 1.1 shows that
        // the setting carried over.
        assertEquals(2, made.size());
        assertEquals(1.1f, speed(playing()), 0.001f);
    }

    @Test
    public void soundEffectSitsOnThePlayersSessionAndNormalReleasesIt() throws Exception {
        PlayerActivity a = startClip();
        run(500);
        // no earphone: auto volume is on
        assertEquals(Arrays.asList("LoudnessEnhancer"), effectsOn(playing()));
        // A state of 1 reports an earphone plugged in, which the effect choices below depend on.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        run(100);
        // Each tap moves to the next effect: bass boost, then virtualizer, then none, with the
        // loudness effect staying on throughout.
        tap(a.audioEffectButton);
        assertEquals(Arrays.asList("BassBoost", "LoudnessEnhancer"), effectsOn(playing()));
        tap(a.audioEffectButton);
        assertEquals(Arrays.asList("LoudnessEnhancer", "Virtualizer"), effectsOn(playing()));
        tap(a.audioEffectButton);
        assertEquals(Arrays.asList("LoudnessEnhancer"), effectsOn(playing()));
    }

    @Test
    public void videoOffTakesTheDisplayFromTheMediaPlayer() throws Exception {
        PlayerActivity a = startClip();
        // the system creates the video surface
        SurfaceView view = (SurfaceView) ((ViewGroup) a.findViewById(R.id.player_surface_view)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) view.getHolder();
        // Iterates over a copy, so a callback that changes the holder's callback list cannot
        // disturb the loop.
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) {
            c.surfaceCreated(holder);
        }
        // mSurfaceHolder is the MediaPlayer field that setDisplay stores, so reading it shows
        // which holder the player draws to.
        assertSame(holder, ReflectionHelpers.getField(playing(), "mSurfaceHolder"));
        tap(a.findViewById(R.id.video_uncheck_button));
        // Turning video off hands the player no display, so the field becomes null.
        assertNull(ReflectionHelpers.getField(playing(), "mSurfaceHolder"));
        tap(a.findViewById(R.id.video_check_button));
        assertSame(holder, ReflectionHelpers.getField(playing(), "mSurfaceHolder"));
    }

    @Test
    public void firstItemsCueShowsOnScreen() throws Exception {
        PlayerActivity a = startClip();
        run(500);
        // Half a second in falls inside the cue, which runs from 0 to 50 s.
        assertEquals("Hello there", a.subtitleText.getText().toString());
        assertEquals(View.VISIBLE, a.subtitleText.getVisibility());
    }

    @Test
    public void controlsStartHiddenSoTheFirstTapShowsThem() throws Exception {
        PlayerActivity a = startClip();
        View controls = a.findViewById(R.id.player_screen_ui_components);
        // Read straight after start, with no run, so this is the state the screen starts in.
        assertFalse(a.overlayVisible);
        assertEquals(View.INVISIBLE, controls.getVisibility());
        long t = SystemClock.uptimeMillis();
        // Down and up at the same time and the same point make a tap rather than a drag.
        a.onTouch(a.screenLayout, ev(t, MotionEvent.ACTION_DOWN, 100, 100));
        a.onTouch(a.screenLayout, ev(t, MotionEvent.ACTION_UP, 100, 100));
        assertTrue(a.overlayVisible);
        assertEquals(View.VISIBLE, controls.getVisibility());
    }

    @Test
    public void openingTheNextItemWhileOnePlaysRaisesNothing() throws Exception {
        ArrayList<ContentInfo> list = new ArrayList<>();
        PlayerActivity a = startList(list);
        run(500);
        tap(a.nextButton);
        // pause and play again while the next item is still opening
        run(300);
        // The two taps leave the state as PLAY; it is checked once b.mp4's 1500 ms preparation has
        // passed.
        tap(a.playPauseButton);
        tap(a.playPauseButton);
        run(2500);
        // assertSame: the screen holds the list's own second entry, not a copy.
        assertSame(list.get(1), a.currentContent);
        assertEquals(PlayerState.PLAY, a.player.getState());
    }
}
