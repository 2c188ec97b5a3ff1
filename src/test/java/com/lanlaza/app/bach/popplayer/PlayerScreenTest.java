/*
 * Exercises PlayerActivity as the app's pages start it: by a VIEW intent for a file, a plain path
 * or a stream URL, or by an intent carrying a ContentInfo from the static BasePlayer.contentList.
 * Each test starts the screen through the base class helpers, advances time with run, and checks
 * what the user would see or hear. That covers the title and seek bar, player state and position,
 * the current item, the first-run guide, control visibility, video size, error handling, the
 * resume point and new intents. When a test starts a second screen, it calls destroyStarted first.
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
import android.media.MediaMetadataRetriever;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The player screen: PlayerActivity started by an Intent as the pages start it, on the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest extends PlayerTestBase {

    @Test
    public void opensLocalFilePlaysAndRecordsIt() throws Exception {
        String path = media("clip.mp4", 60000);
        PlayerActivity a = startFile(path);
        // The title shows the file name only, not the full path.
        assertEquals("clip.mp4", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
        // The seek bar's maximum is the item's length in ms, 60000 for this clip.
        assertEquals(60000, a.seekBar.getMax());
        int first = a.seekBar.getProgress();
        run(2000);
        assertEquals(PlayerState.PLAY, a.player.getState());
        assertTrue(a.seekBar.getProgress() > first);
        // seekBarPoint holds the position in ms; after 2 s of clock it is at least 1000, and the
        // path is then expected in the play history.
        assertTrue(a.seekBarPoint >= 1000);
        assertTrue(history().contains(path));

        // a plain path works as well
        destroyStarted();
        String other = media("other.mp4", 30000);
        // Uri.parse on a bare path gives a URI with no scheme, and the screen must still resolve
        // it to the file.
        PlayerActivity b = start(new Intent(Intent.ACTION_VIEW, Uri.parse(other)));
        assertEquals(other, b.currentContent.getUrl());
        assertEquals(30000, b.seekBar.getMax());
        assertEquals(PlayerState.PLAY, b.player.getState());
    }

    @Test
    public void opensStreamUrlAndAddsItToStreamingHistory() throws Exception {
        String url = "http://127.0.0.1:9/live/stream.mp4";
        // The URL only has to be registered with the shadow player; the 40 s duration and 50 ms
        // preparation come from this MediaInfo.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(40000, 50));
        PlayerActivity a = start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        run(1000);
        assertTrue(a.networkContent);
        // A played stream is saved under its URL, with the URL itself as the title.
        assertEquals(url, StreamingDatabase.getTitleByUrl(url));
        assertEquals(PlayerState.PLAY, a.player.getState());
        assertEquals(40000, a.seekBar.getMax());
    }

    @Test
    public void opensItemOfThePageList() throws Exception {
        ArrayList<ContentInfo> list = new ArrayList<>();
        list.add(new ContentInfo(media("a.mp4", 20000)));
        list.add(new ContentInfo(media("b.mp4", 30000)));
        BasePlayer.contentList = list;
        // the page hands a parcelled copy; the screen plays the list's own entry
        PlayerActivity a = start(new Intent().putExtra("content", new ContentInfo(list.get(1))));
        // The parcelled copy is matched back to the list's own entry, so assertSame holds.
        assertSame(list.get(1), a.currentContent);
        assertEquals(30000, a.seekBar.getMax());
        assertEquals(PlayerState.PLAY, a.player.getState());
    }

    @Test
    public void firstRunGuideShowsOnceAndItsButtonStartsPlayback() throws Exception {
        // Clearing the default preferences file brings the guide back as on a first run.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().clear().commit();
        String path = media("clip.mp4", 60000);
        PlayerActivity a = startFile(path);
        assertEquals(View.VISIBLE, a.findViewById(R.id.guide_layout).getVisibility());
        assertTrue(a.guideShowing);
        // CLOSED: nothing is opened while the guide is up.
        assertEquals(PlayerState.CLOSED, a.player.getState());
        tap(a.findViewById(R.id.guide_cancel_button));
        run(600);
        assertFalse(a.guideShowing);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.guide_layout).getVisibility());
        assertEquals(PlayerState.PLAY, a.player.getState());
        // Closing the guide turns its preference off, which is why the second start below skips
        // the guide.
        assertFalse(prefs.isGuideImageEnabled());
        // touch works again
        assertTrue(a.onTouch(a.screenLayout, ev(SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10)));
        destroyStarted();
        PlayerActivity b = startFile(path);
        assertFalse(b.guideShowing);
        assertEquals(PlayerState.PLAY, b.player.getState());
    }

    @Test
    public void outlinedTitleAndTimeAskForNoNewFrameOnceDrawn() throws Exception {
        PlayerActivity a = startFile(media("clip.mp4", 60000));
        // Shows the controls first if the start left them hidden, so the outlined texts are on
        // screen when drawn.
        if (!a.overlayVisible) {
            long t = SystemClock.uptimeMillis();
            a.onTouch(a.screenLayout, ev(t, MotionEvent.ACTION_DOWN, 100, 100));
            a.onTouch(a.screenLayout, ev(t, MotionEvent.ACTION_UP, 100, 100));
        }
        run(100);
        View screen = a.getWindow().getDecorView();
        // Draws the whole window into a bitmap of its size, which runs every view's onDraw once.
        screen.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // drawing the outline must not mark them for another frame (an endless redraw)
        assertFalse(a.findViewById(R.id.title_text).isDirty());
        assertFalse(a.timeText.isDirty());
    }

    @Test
    public void tapTogglesControlsWhichHideAfterTheDelay() throws Exception {
        PlayerActivity a = startFile(media("clip.mp4", 60000));
        // Shortens the hide delay so the wait below stays short.
        a.hideDelayMs = 300;
        View controls = a.findViewById(R.id.player_screen_ui_components);
        boolean before = a.overlayVisible;
        long t = SystemClock.uptimeMillis();
        a.onTouch(a.screenLayout, ev(t, MotionEvent.ACTION_DOWN, 100, 100));
        a.onTouch(a.screenLayout, ev(t, MotionEvent.ACTION_UP, 100, 100));
        assertEquals(!before, a.overlayVisible);
        // If the first tap hid the controls, a second tap shows them, so both cases go on with the
        // controls visible.
        if (before) {
            a.onTouch(a.screenLayout, ev(t, MotionEvent.ACTION_DOWN, 100, 100));
            a.onTouch(a.screenLayout, ev(t, MotionEvent.ACTION_UP, 100, 100));
        }
        assertTrue(a.overlayVisible);
        assertEquals(View.VISIBLE, controls.getVisibility());
        // the countdown runs on a thread of its own, in real time
        for (int i = 0; i < 40 && a.overlayVisible; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertFalse(a.overlayVisible);
        assertEquals(View.INVISIBLE, controls.getVisibility());
    }

    @Test
    public void transportButtonsAndSeekBar() throws Exception {
        ArrayList<ContentInfo> list = new ArrayList<>();
        list.add(new ContentInfo(media("a.mp4", 60000)));
        list.add(new ContentInfo(media("b.mp4", 60000)));
        list.add(new ContentInfo(media("c.mp4", 60000)));
        BasePlayer.contentList = list;
        // Starts on the middle item so that both next and previous have a neighbour.
        PlayerActivity a = start(new Intent().putExtra("content", new ContentInfo(list.get(1))));
        run(3000);
        // play/pause
        tap(a.playPauseButton);
        assertEquals(PlayerState.PAUSE, a.player.getState());
        assertFalse(PlayerActivity.isPlaying);
        tap(a.playPauseButton);
        assertEquals(PlayerState.PLAY, a.player.getState());
        // fast-forward and rewind by the seek interval
        int interval = a.seekInterval * 1000;
        int at = a.seekBarPoint;
        tap(a.fastForwardButton);
        run(500);
        // 200 ms of slack on the position read before the tap; for example, an interval of 10000
        // from 3000 needs 12800 or more.
        assertTrue(a.player.getCurrentPosition() >= at + interval - 200);
        at = a.seekBarPoint;
        tap(a.rewindButton);
        run(500);
        // 1000 ms of slack covers the 500 ms that play after the tap.
        assertTrue(a.player.getCurrentPosition() <= at - interval + 1000);
        // drag the seek bar
        SeekBarListener4 bar = new SeekBarListener4(a);
        bar.onStartTrackingTouch(a.seekBar);
        a.seekBar.setProgress(40000);
        bar.onStopTrackingTouch(a.seekBar);
        run(500);
        // The position must be within 1 s of 40000 after the 500 ms run.
        assertTrue(Math.abs(a.player.getCurrentPosition() - 40000) < 1000);
        // next and previous item
        tap(a.nextButton);
        run(800);
        // assertSame: next moves to the list's own third entry.
        assertSame(list.get(2), a.currentContent);
        assertEquals(PlayerState.PLAY, a.player.getState());
        tap(a.previousButton);
        run(800);
        assertSame(list.get(1), a.currentContent);
    }

    /** A horizontal drag on the picture from (x0, y) to (x1, y). */
    static void drag(PlayerActivity a, float x0, float x1, float y) {
        // All events share the down time t; the moves are 20 ms apart and the up lands at t + 100.
        long t = SystemClock.uptimeMillis();
        a.onTouch(a.screenLayout, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Four even steps; for example, from x0 = 10 to x1 = 220 the moves reach 62.5, 115,
            // 167.5 and 220.
            a.onTouch(a.screenLayout, MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y, 0));
        }
        a.onTouch(a.screenLayout, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y, 0));
    }

    @Test
    public void horizontalDragChangesVolumeAboveAndSeeksBelow() throws Exception {
        PlayerActivity a = startFile(media("clip.mp4", 120000));
        run(1000);
        AudioManager audio = (AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE);
        // The volume starts at 2 so that a rise can be measured.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        int w = a.getScreenWidth();
        // Falls back to the display height when the root view has no height yet.
        int h = a.screenLayout.getRootView().getHeight() > 0 ? a.screenLayout.getRootView().getHeight()
                : app.getResources().getDisplayMetrics().heightPixels;
        // A drag across 80 % of the width at a fifth of the height must raise the music volume.
        drag(a, w * 0.1f, w * 0.9f, h * 0.2f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 2);
        int before = a.player.getCurrentPosition();
        // A 210 px drag low on the picture must seek forward by at least 25000 ms and leave
        // playback in PLAY.
        drag(a, 10, 10 + 7 * 30, h * 0.8f);
        run(600);
        assertTrue(a.player.getCurrentPosition() >= before + 25000);
        assertEquals(PlayerState.PLAY, a.player.getState());
    }

    @Test
    public void completionFollowsTheAfterPlaySetting() throws Exception {
        ArrayList<ContentInfo> list = new ArrayList<>();
        list.add(new ContentInfo(media("a.mp4", 1500)));
        list.add(new ContentInfo(media("b.mp4", 4000)));
        BasePlayer.contentList = list;
        // Replay mode 0 is set before start; with it, the end of a.mp4 moves on to b.mp4.
        prefs.setReplayMode(0);
        PlayerActivity a = start(new Intent().putExtra("content", new ContentInfo(list.get(0))));
        // a.mp4 lasts 1500 ms, so 2000 ms runs past its end.
        run(2000);
        // the next item
        assertSame(list.get(1), a.currentContent);
        assertEquals(PlayerState.PLAY, a.player.getState());
        // the button cycles exit, the same again, play all
        tap(a.afterPlaybackButton);
        assertEquals(com.lanlaza.app.bach.PlayMode.EXIT, a.afterPlaybackMode);
        tap(a.afterPlaybackButton);
        assertEquals(com.lanlaza.app.bach.PlayMode.PLAY_ONE_AGAIN, a.afterPlaybackMode);
        // b.mp4 lasts 4000 ms; after 4000 ms it has started again, so the item is unchanged and
        // the position is under 2 s.
        run(4000);
        assertSame(list.get(1), a.currentContent);
        assertEquals(PlayerState.PLAY, a.player.getState());
        assertTrue(a.player.getCurrentPosition() < 2000);
        // exit
        tap(a.afterPlaybackButton);
        tap(a.afterPlaybackButton);
        assertEquals(com.lanlaza.app.bach.PlayMode.EXIT, a.afterPlaybackMode);
        // At b.mp4's next end the screen closes.
        run(4000);
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void videoIsFittedToTheScreenAtItsAspect() throws Exception {
        String path = media("wide.mp4", 60000);
        // The metadata gives 640 x 360, a 16:9 picture.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        PlayerActivity a = startFile(path);
        // the landscape screen is 470 x 320; the 16:9 picture takes its width
        assertEquals(470, a.videoRenderer.getWidth());
        View picture = a.videoRenderer.getChildAt(0);
        assertEquals(470, picture.getWidth());
        // 470 * 360 / 640 = 264.375, which becomes 264.
        assertEquals(264, picture.getHeight());
    }

    @Test
    public void engineErrorShowsItsMessageThenExitsOrFallsBack() throws Exception {
        // A path that was never created, so opening it fails.
        PlayerActivity a = startFile(new File(tmp.getRoot(), "gone.mp4").getPath());
        run(500);
        assertEquals(app.getString(R.string.cannot_play), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        destroyStarted();
        // a format the engine does not support falls back to the platform player
        PlayerActivity b = startFile(media("odd.mp4", 30000));
        b.onError(12);
        run(1500);
        // After 1500 ms the screen has swapped in NativePlayer and stays open.
        assertTrue(b.player instanceof NativePlayer);
        assertFalse(b.isFinishing());
    }

    @Test
    public void backPausesLeavesAndTheResumePointIsOfferedNextTime() throws Exception {
        // Continue-playback mode is on, so leaving the screen keeps the point to resume from.
        prefs.setContinuePlaybackMode(true);
        String path = media("film.mp4", 120000);
        PlayerActivity a = startFile(path);
        run(5000);
        int at = a.seekBarPoint;
        assertTrue(at >= 4000);
        // Back down pauses; back up then closes the screen, and each step is checked on its own.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(PlayerActivity.isPlaying);
        assertEquals(PlayerState.PAUSE, a.player.getState());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        destroyStarted();
        PlayerActivity b = startFile(path);
        run(300);
        // The second start resumes at or past the point where the first one was left.
        assertTrue(b.player.getCurrentPosition() >= at);
    }

    @Test
    public void newIntentWhilePlayingSwitchesItem() throws Exception {
        PlayerActivity a = startFile(media("first.mp4", 60000));
        run(1000);
        String second = media("second.mp4", 45000);
        // the system pauses the screen around a new intent
        started.get(0).pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("file://" + second))).resume();
        run(1500);
        assertEquals(second, a.currentContent.getUrl());
        assertEquals(45000, a.seekBar.getMax());
        assertEquals(PlayerState.PLAY, a.player.getState());
    }

    @Test
    public void newIntentFromThePageListKeepsThatListForPrevious() throws Exception {
        ArrayList<ContentInfo> list = new ArrayList<>();
        for (String name : new String[] {"a.mp4", "b.mp4"}) {
            list.add(new ContentInfo(media(name, 30000)));
        }
        BasePlayer.contentList = list;
        // the page opens another item of its list while the screen still plays the first
        PlayerActivity a = start(new Intent().putExtra("content", new ContentInfo(list.get(0))));
        // The new intent's copy of b.mp4 is matched to its list entry, so previous steps back to
        // a.mp4 in the same list.
        started.get(0).pause().newIntent(new Intent().putExtra("content", new ContentInfo(list.get(1)))).resume();
        run(1500);
        assertSame(list.get(1), a.currentContent);
        tap(a.previousButton);
        run(800);
        assertSame(list.get(0), a.currentContent);
        assertEquals(PlayerState.PLAY, a.player.getState());
        // Previous from the second item must not close the screen.
        assertFalse(a.isFinishing());
    }
}
