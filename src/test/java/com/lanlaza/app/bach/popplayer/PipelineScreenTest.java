/*
 * Checks the players of PlayerActivity without running the full screen: screen builds the activity
 * without its lifecycle and fills in only the fields the players touch, and each test then drives
 * NativePlayer or NexNPlayerEngine directly. Robolectric's ShadowMediaPlayer supplies the media,
 * each test registering a duration or an exception for its file path, and idle moves the main
 * looper clock so playback time passes. tearDown resets the static playing flag and pending seek
 * that the tests change, so they do not carry into the next test.
 */
package com.lanlaza.app.bach.popplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlaza.app.bach.PlayerState;
import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.nativeplayer.NativePlayer;
import com.lanlaza.app.bach.nplayer.NexNPlayerEngine;
import com.lanlaza.app.bach.nplayer.PlayerPreferences;
import com.lanlaza.app.bach.playback.PipelineEngineTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** The player screen's players: the fallback player on android.media.MediaPlayer, and the settings that reach the engine player. */
@RunWith(RobolectricTestRunner.class)
public class PipelineScreenTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        PlayerActivity.isPlaying = false;
        BasePlayer.setPendingSeek(0);
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs what falls due, so playback
        // positions advance by about that much.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The player screen before it opens anything: the native player reports to it through its handler. */
    private static PlayerActivity screen() {
        // get() returns the activity without running onCreate, so the handler and progress views
        // the native player reports to are set by hand.
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).get();
        activity.handler = new Handler(Looper.getMainLooper());
        activity.progressLayout = new RelativeLayout(activity);
        activity.progressText = new TextView(activity);
        // isPlaying is static, hence its reset in tearDown.
        PlayerActivity.isPlaying = true;
        return activity;
    }

    @Test
    public void playsPausesResumesAndCompletes() throws IOException {
        File media = tmp.newFile("clip.mp4");
        // A 3000 ms clip: one second of idle lands mid-clip and a further 2500 ms runs past its
        // end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        PlayerActivity activity = screen();
        NativePlayer player = new NativePlayer(activity, new SurfaceView(activity).getHolder(), media.getPath());

        player.start();
        idle(10);
        assertTrue(player.isOpened());
        assertEquals(PlayerState.PLAY, player.getState());
        assertEquals(3000, player.getDuration());
        idle(1000);
        int position = player.getCurrentPosition();
        // Allows 100 ms either way around the 1000 ms idled.
        assertTrue(position >= 900 && position <= 1100);

        player.pause();
        assertEquals(PlayerState.PAUSE, player.getState());
        idle(500);
        // The position after 500 ms paused equals the one taken before pausing.
        assertEquals(position, player.getCurrentPosition());
        player.play();
        assertEquals(PlayerState.PLAY, player.getState());

        assertFalse(activity.isFinishing());
        // From about 1000 ms, 2500 ms more passes the 3000 ms end, so completion is reached.
        idle(2500);
        // after the last item the screen closes (after-playback mode EXIT)
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileItCannotOpenIsReportedAndTheScreenCloses() {
        // the file was removed before the player opened it
        String gone = new File(tmp.getRoot(), "gone.mp4").getPath();
        // The registered exception makes the shadow player fail when this path is set as its
        // source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone), new FileNotFoundException(gone + ": open failed: ENOENT"));
        PlayerActivity activity = screen();
        // The error is read back below as the latest toast text.
        activity.toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
        NativePlayer player = new NativePlayer(activity, new SurfaceView(activity).getHolder(), gone);

        player.start();
        idle(10);
        assertTrue(player.hasError());
        assertEquals(activity.getString(R.string.couldnt_play_by_native), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void seekIsRefusedOutsideTheRepeatRange() throws IOException {
        File media = tmp.newFile("clip.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        PlayerActivity activity = screen();
        NativePlayer player = new NativePlayer(activity, new SurfaceView(activity).getHolder(), media.getPath());
        player.start();
        idle(10);
        // With the repeat range 2000 to 4000 set, a seek to 5000 returns -1 and one to 3000
        // returns 0; after clearRepeat the same 5000 returns 0.
        player.setStreamTrack(2000, 4000, true);
        assertEquals(-1, player.seek(5000));
        assertEquals(0, player.seek(3000));
        player.clearRepeat();
        assertEquals(0, player.seek(5000));
        player.setStopped(true);
    }

    @Test
    public void speedSoundEffectAndVideoOffReachThePlayerAndThePreferences() {
        PlayerActivity activity = screen();
        activity.preference = new PlayerPreferences(activity);
        // A real NexNPlayerEngine is initialised and bound to the screen so the settings below
        // pass through it; release at the end frees it.
        activity.player = new NexNPlayerEngine();
        activity.player.setActivity(activity);
        activity.player.init();
        activity.speedText = new TextView(activity);
        activity.audioEffectButton = new ImageButton(activity);
        activity.audioSkin = new ImageView(activity);
        activity.blackScreen = new View(activity);
        BasePlayer.setPendingSeek(1); // an earphone is in

        activity.setSpeed(40, true);
        new AudioEffectClickListener(activity).onClick(null);
        new NativePlayerOffListener(activity, new ImageButton(activity), new ImageButton(activity)).onClick(null);

        // The engine's settings read back as one string matching the three actions: speed 40, the
        // sound effect chosen with an earphone in, and video off.
        assertEquals("40 EAR_COMFORT false", PipelineEngineTest.brokerSettings());
        // A new PlayerPreferences on the same context reads the stored values, showing the changes
        // were saved and not only held in memory.
        PlayerPreferences stored = new PlayerPreferences(activity);
        assertEquals(40, stored.getAudioSpeed());
        assertEquals(1, stored.getSoundEffect());
        assertFalse(stored.isEnableVideo());
        activity.player.release();
    }
}
