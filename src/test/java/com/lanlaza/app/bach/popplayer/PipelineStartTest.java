/*
 * Drives PlayerActivity end to end under Robolectric. Each test registers a temporary media file
 * with ShadowMediaPlayer, opens the screen with a VIEW intent for it, waits for the player to
 * reach PLAY, then checks position, state and finishing after advancing the main looper's clock.
 * open turns the first-run guide off before starting, while openWithGuide leaves the stored
 * preference as it is, so the third test can check that playback waits for the guide. The activity
 * field is shared by the helpers, the tests and tearDown. tearDown releases the player and resets
 * the static PlayerActivity.isPlaying flag, which would otherwise outlive the activity.
 */
package com.lanlaza.app.bach.popplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.lanlaza.app.bach.PlayerState;
import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.nplayer.PlayerPreferences;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The player screen opened with a file, playing it through NexNPlayerEngine, PlayerBroker and the engine. */
@RunWith(RobolectricTestRunner.class)
public class PipelineStartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PlayerActivity activity;

    @After
    public void tearDown() {
        // Runs after every test; activity is set by openWithGuide, which each test reaches either
        // through open or directly.
        activity.player.release();
        PlayerActivity.isPlaying = false;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due, so shadow playback
        // moves on without real waiting.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** startPlay starts the item from a thread of its own; waits (in real time) until it has. */
    private void waitForPlay() throws InterruptedException {
        // Polls at most 250 times with 20 ms real sleeps, about 5 s, idling the looper each pass
        // so posted work runs; if PLAY never comes it returns quietly and leaves failure to the
        // caller's asserts.
        for (int i = 0; i < 250 && activity.player.getState() != PlayerState.PLAY; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private PlayerActivity open(int durationMs) throws Exception {
        // Clears the guide flag so the start is not held back by the first-run guide, which the
        // third test checks.
        new PlayerPreferences(RuntimeEnvironment.getApplication()).disableGuideImage();
        openWithGuide(durationMs);
        waitForPlay();
        idle(100);
        return activity;
    }

    private PlayerActivity openWithGuide(int durationMs) throws Exception {
        File media = tmp.newFile("song.mp3");
        // MediaInfo takes the duration and then the shadow player's preparation delay, here 50 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media.getPath()), new ShadowMediaPlayer.MediaInfo(durationMs, 50));
        // A sticky battery broadcast at level 50 of 100, so a receiver registered during start
        // receives a battery state at once.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 100));
        // setup() moves the activity through create, start, postCreate, resume and visible before
        // it is returned.
        activity = Robolectric.buildActivity(PlayerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(media))).setup().get();
        return activity;
    }

    @Test
    public void playsTheItemPausesOnThePlayButtonAndClosesAtTheEnd() throws Exception {
        PlayerActivity a = open(3000);
        assertEquals(PlayerType.NEX_PLAYER, a.player.getPlayerType());
        assertEquals(PlayerState.PLAY, a.player.getState());
        idle(900);
        int position = a.player.getCurrentPosition();
        // Nine hundred ms of clock have passed since PLAY; the window up to 1100 leaves room for
        // the 100 ms idled in open.
        assertTrue(position >= 900 && position <= 1100);

        a.playPauseButton.performClick();
        assertEquals(PlayerState.PAUSE, a.player.getState());
        position = a.player.getCurrentPosition();
        idle(300);
        // While paused, the position must stay the same across 300 ms of clock.
        assertEquals(position, a.player.getCurrentPosition());
        a.playPauseButton.performClick();
        idle(300);
        assertEquals(PlayerState.PLAY, a.player.getState());
        assertTrue(a.player.getCurrentPosition() > position);

        assertFalse(a.isFinishing());
        // The position is already past 1 s after resuming and the item lasts 3000 ms, so 2500 ms
        // more runs past its end.
        idle(2500);
        // end of the only item: the player stops and the screen closes
        assertEquals(PlayerState.STOP, a.player.getState());
        assertTrue(a.isFinishing());
    }

    @Test
    public void seekButtonsMoveBySeekIntervalAndABRepeatLoops() throws Exception {
        PlayerActivity a = open(60000);
        idle(1500);
        a.fastForwardButton.performClick();
        idle(300);
        // seekInterval counts seconds; for example, a value of 10 becomes 10000 ms.
        int interval = a.seekInterval * 1000;
        // About 1600 ms had played (100 in open plus 1500), so one forward step lands at least
        // interval ms past 1000.
        assertTrue(a.player.getCurrentPosition() >= 1000 + interval);
        a.rewindButton.performClick();
        idle(300);
        // Rewinding by the same interval brings the position back under 2000.
        assertTrue(a.player.getCurrentPosition() < 2000);

        // The point at the first highlight press is A; the second press, 1500 ms later, fixes B at
        // seekBarPoint.
        int start = a.seekBarPoint;
        a.highlightButton.performClick(); // A
        idle(1500);
        a.highlightButton.performClick(); // B
        int end = a.seekBarPoint;
        // Eight half-second checks span 4 s, longer than the A-B span, so playback must loop back
        // to A at least once; the 600 ms slack allows for overshooting B just before the jump.
        for (int i = 0; i < 8; i++) {
            idle(500);
            int p = a.player.getCurrentPosition();
            assertTrue(p >= start && p <= end + 600);
        }
        // A third press clears the pair, after which playback is free to run past B.
        a.highlightButton.performClick(); // clear
        idle(2500);
        assertTrue(a.player.getCurrentPosition() > end + 600);
    }

    @Test
    public void waitsWhileTheFirstRunGuideShowsAndPlaysWhenItCloses() throws Exception {
        PlayerActivity a = openWithGuide(10000);
        // A real sleep, because the start work runs on its own thread rather than on the looper.
        Thread.sleep(500); // the start thread has run by now
        idle(500);
        // With the guide still up, the start must not have reached PLAY.
        assertFalse(a.player.getState() == PlayerState.PLAY);
        a.findViewById(R.id.guide_close_button).performClick();
        waitForPlay();
        idle(500);
        assertEquals(PlayerState.PLAY, a.player.getState());
        assertTrue(a.player.getCurrentPosition() > 0);
    }
}
