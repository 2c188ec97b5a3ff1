/*
 * Drives PlayerActivity through its controls on files made by PlayerTestBase, and checks both the
 * screen's fields and the values written to PlayerPreferences. Each test starts one file, advances
 * playback with run(), and then acts through tap(), direct listener or dialog calls, or synthetic
 * key and touch events. Popups are read back as the newest window view, so a popup lookup must
 * follow right after the tap that opens it. The tests cover the settings panel, subtitle encoding,
 * colour and size, speed and scale cycles, the sound effect, A-B repeat, bookmarks, the lock, drag
 * gestures, range export and the display of audio tags.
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.ListView;
import com.lanlaza.app.bach.PlayMode;
import com.lanlaza.app.bach.ScaleMode;
import com.lanlaza.app.bach.SoundEffect;
import com.lanlaza.app.bach.SubtitleSet;
import com.lanlaza.app.bach.StoragePaths;
import com.lanlaza.app.bach.nplayer.Bookmark;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The player screen's settings panel, subtitles, bookmarks, A-B repeat, lock, gestures and export. */
@RunWith(RobolectricTestRunner.class)
public class PlayerSettingsTest extends PlayerTestBase {


    /** The popup the screen last put up (popups are windows of their own). */
    private static View popup(PlayerActivity a) {
        // Robolectric's window manager shadow keeps the added window views in order, so the last
        // entry is the popup opened most recently; with no views, get(-1) throws, so call this
        // only right after a tap that opened a popup.
        ShadowWindowManagerImpl wm = Shadow.extract(a.getWindowManager());
        List<View> views = wm.getViews();
        return views.get(views.size() - 1);
    }

    /**
     * Sends a menu key-down and then the options-menu preparation with a null menu. The pair
     * toggles the settings panel, so a second call closes it, as the seek interval step below
     * shows.
     */
    private static void menu(PlayerActivity a) {
        a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        a.onPrepareOptionsMenu(null);
    }

    @Test
    public void menuKeyOpensSettingsWhosePopupsSetAndKeepValues() throws Exception {
        // A 120 s clip leaves room for the 30 s fast-forward checked at the end.
        PlayerActivity a = startFile(media("clip.mp4", 120000));
        menu(a);
        assertTrue(a.settingVisible);
        assertEquals(View.VISIBLE, a.settingLayout.getVisibility());
        // display: fill
        tap(a.displaySettingButton);
        tap(popup(a).findViewById(R.id.full_screen_button));
        assertEquals(ScaleMode.FILL_SCREEN, a.scaleMode);
        assertEquals(1, prefs.getDisplayMode());
        // replay: the same again
        tap(a.replaySettingButton);
        tap(popup(a).findViewById(R.id.again_button));
        assertEquals(PlayMode.PLAY_ONE_AGAIN, a.afterPlaybackMode);
        assertEquals(1, prefs.getReplayMode());
        // continue playback: on
        tap(a.continuePlaybackButton);
        tap(popup(a).findViewById(R.id.continue_playback_on_button));
        assertTrue(a.continuePlayback);
        assertTrue(prefs.isContinuePlaybackMode());
        // seek interval: 30 s, used by fast-forward
        tap(a.seekIntervalButton);
        SeekBar interval = (SeekBar) popup(a).findViewById(R.id.seek_interval_seek_bar);
        // setProgress alone does not call onStopTrackingTouch, which only a user's touch triggers.
        // The test therefore builds the screen's listener with a spare TextView and calls it
        // directly, and after that call both seekInterval and the preferences hold 30.
        interval.setProgress(30);
        new SeekBarListener2(a, new TextView(a)).onStopTrackingTouch(interval);
        assertEquals(30, a.seekInterval);
        assertEquals(30, prefs.getSeekInterval());
        menu(a);
        assertFalse(a.settingVisible);
        // seekBarPoint is the starting position. One fast-forward tap with a 30 s interval must
        // land at least 29 000 ms past it; the 1 000 ms slack covers time passing between the read
        // and the seek.
        int at = a.seekBarPoint;
        tap(a.fastForwardButton);
        run(400);
        assertTrue(a.player.getCurrentPosition() >= at + 29000);
    }

    @Test
    public void videoSubtitleColourSizeAndEncodingApplyToTheCues() throws Exception {
        // The .srt file beside the video holds one cue from 0 to 50 s whose text is café in UTF-8,
        // so é takes two bytes and reads differently under a single-byte encoding.
        String path = media("film.mp4", 60000);
        FileOutputStream srt = new FileOutputStream(path.replace(".mp4", ".srt"));
        srt.write("1\n00:00:00,000 --> 00:00:50,000\ncaf\u00e9\n\n".getBytes("UTF-8"));
        srt.close();
        PlayerActivity a = startFile(path);
        run(1000);
        TextView cue = a.subtitleText;
        // video off and on
        tap(a.findViewById(R.id.video_uncheck_button));
        assertFalse(a.videoOn);
        assertFalse(prefs.isEnableVideo());
        tap(a.findViewById(R.id.video_check_button));
        assertTrue(a.videoOn);
        // encodings: UTF-8, then Western shows the same bytes differently, Korean, auto
        tap(a.findViewById(R.id.english_button));
        run(200);
        assertEquals("caf\u00e9", cue.getText().toString());
        tap(a.findViewById(R.id.western_button));
        run(200);
        // Decoding the UTF-8 bytes as ISO-8859-1 turns the two bytes of é into two characters, and
        // that is the text the cue must show once Western is chosen; run(200) lets the cue redraw
        // first.
        assertEquals(new String("caf\u00e9".getBytes("UTF-8"), "ISO-8859-1"), cue.getText().toString());
        assertEquals("ISO8859_1", prefs.getTextEncoding());
        // -1 is 0xFFFFFFFF as an int, so the tapped Western button's text is now opaque white.
        assertEquals(-1, ((TextView) a.findViewById(R.id.western_button)).getCurrentTextColor());
        tap(a.findViewById(R.id.korean_button));
        assertEquals("EUC_KR", prefs.getTextEncoding());
        // others: a row of the encoding list (dialog 6)
        tap(a.findViewById(R.id.others_button));
        // The others button shows dialog id 6. onPrepareDialog is called by hand for the reason
        // given in the bookmark test, and clicking row 2 (position and id 2) must select ISO8859_1
        // again.
        android.app.Dialog encodings = org.robolectric.Shadows.shadowOf(a).getDialogById(6);
        a.onPrepareDialog(6, encodings, null);
        ListView rows = (ListView) encodings.findViewById(R.id.text_encoding_listview);
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        assertEquals("ISO8859_1", prefs.getTextEncoding());
        run(200);
        assertEquals(new String("caf\u00e9".getBytes("UTF-8"), "ISO-8859-1"), cue.getText().toString());
        // auto: the engine's own reading of the file
        tap(a.findViewById(R.id.auto_detect_button));
        assertEquals("auto", prefs.getTextEncoding());
        tap(a.findViewById(R.id.english_button));
        // colours: red, then blue
        tap(a.findViewById(R.id.red_button));
        // 0xFFFF0000 is opaque red in ARGB.
        assertEquals(0xFFFF0000, cue.getCurrentTextColor());
        tap(a.findViewById(R.id.blue_button));
        assertTrue(cue.getCurrentTextColor() != 0xFFFF0000);
        // For blue the test checks only that the colour is no longer red, plus that the stored
        // colour matches what the cue shows.
        assertEquals(cue.getCurrentTextColor(), prefs.getTextColor());
        // text size up and down
        float size = cue.getTextSize();
        tap(a.findViewById(R.id.text_size_expanding_button));
        assertTrue(cue.getTextSize() > size);
        tap(a.findViewById(R.id.text_size_shrinking_button));
        // One step up and one step down must bring the size back to where it started, within half
        // a pixel.
        assertEquals(size, cue.getTextSize(), 0.5f);
        // subtitles off and on
        tap(a.findViewById(R.id.subtitle_uncheck_button));
        assertFalse(a.subtitleEnabled);
        assertEquals(View.INVISIBLE, cue.getVisibility());
        assertFalse(prefs.isEnableSubtitles());
        tap(a.findViewById(R.id.subtitle_check_button));
        assertTrue(a.subtitleEnabled);
    }

    @Test
    public void speedCyclesAndSoundEffect() throws Exception {
        PlayerActivity a = startFile(media("clip.mp4", 60000));
        run(1000);
        // Two speed-up taps must show 1.2X and store 20 in the preferences.
        tap(a.speedUpButton);
        tap(a.speedUpButton);
        assertEquals("1.2X", a.speedText.getText().toString());
        assertEquals(20, prefs.getAudioSpeed());
        // If each tap moves 0.1X, nine taps bring 1.2X down to 0.3X; the three extra taps check
        // that the speed goes no lower.
        for (int i = 0; i < 12; i++) {
            tap(a.speedDownButton);
        }
        assertEquals("0.3X", a.speedText.getText().toString());
        // Tapping the speed label resets it to 1.0X, which playbackSpeed holds as 0.
        tap(a.speedText);
        assertEquals("1.0X", a.speedText.getText().toString());
        assertEquals(0, a.playbackSpeed);
        // scale mode: fit, fill, original
        ScaleMode first = a.scaleMode;
        tap(a.scaleModeButton);
        ScaleMode second = a.scaleMode;
        tap(a.scaleModeButton);
        ScaleMode third = a.scaleMode;
        tap(a.scaleModeButton);
        assertEquals(first, a.scaleMode);
        assertTrue(first != second && second != third && first != third);
        // sound effect: ear comfort needs an earphone
        BasePlayer.setPendingSeek(0);
        tap(a.audioEffectButton);
        assertEquals(app.getString(R.string.error_wear_earphone), ShadowToast.getTextOfLatestToast());
        assertEquals(SoundEffect.NORMAL, a.audioMode);
        BasePlayer.setPendingSeek(1);
        tap(a.audioEffectButton);
        assertEquals(SoundEffect.EAR_COMFORT, a.audioMode);
        tap(a.audioEffectButton);
        assertEquals(SoundEffect.VIRTUAL_CINEMA_SOUND, a.audioMode);
        tap(a.audioEffectButton);
        assertEquals(SoundEffect.NORMAL, a.audioMode);
    }

    @Test
    public void abRepeatSetsLoopsAndClears() throws Exception {
        PlayerActivity a = startFile(media("clip.mp4", 60000));
        run(2000);
        // The first tap marks A about 2 s in, and the seek bar's selection start records it.
        tap(a.highlightButton);
        assertEquals(SubtitleSet.A_SET, a.abRepeatMode);
        int start = a.seekBar.getSelectionStart();
        run(2000);
        // About 2 s later the second tap marks B, so the selection end must lie after the start.
        tap(a.highlightButton);
        assertEquals(SubtitleSet.B_SET, a.abRepeatMode);
        int end = a.seekBar.getSelectionEnd();
        assertTrue(end > start);
        // 3 s of further playback would pass B without a loop, so a position inside A..B (with 200
        // ms slack before and 300 ms after) shows the jump back.
        run(3000);
        int pos = a.player.getCurrentPosition();
        assertTrue("looped: " + pos, pos >= start - 200 && pos <= end + 300);
        // A third tap clears the range, and 4 s later playback must be more than 1 s past B.
        tap(a.highlightButton);
        assertEquals(SubtitleSet.NONE, a.abRepeatMode);
        run(4000);
        assertTrue(a.player.getCurrentPosition() > end + 1000);
    }

    @Test
    public void bookmarksAddListSeekAndDelete() throws Exception {
        PlayerActivity a = startFile(media("clip.mp4", 60000));
        // The mark is taken about 3 s in; playback then runs on for 5 s so that seeking back to it
        // can be measured.
        run(3000);
        tap(a.bookmarkButton);
        int mark = ((Bookmark) a.bookmarks.get(0)).getPosition();
        assertEquals(1, a.bookmarks.size());
        run(5000);
        tap(a.bookmarkListButton);
        assertTrue(a.bookmarkDialogShowing);
        // the platform's showDialog then calls the three-argument onPrepareDialog; Robolectric's does not
        android.app.Dialog dialog = org.robolectric.Shadows.shadowOf(a).getDialogById(7);
        a.onPrepareDialog(7, dialog, null);
        ListView list = (ListView) dialog.findViewById(R.id.bookmark_listview);
        assertEquals(1, list.getAdapter().getCount());
        // Selecting through the dialog callback must return true and seek to within 1 s of the
        // mark.
        assertTrue(a.bookmarkCallback.onBookmarkSelect((Bookmark) a.bookmarks.get(0)));
        run(500);
        assertTrue(Math.abs(a.player.getCurrentPosition() - mark) < 1000);
        // Deleting must empty the activity's list, the open dialog's adapter and the entries
        // ContentCenter lists for the file's URL.
        a.bookmarkCallback.onBookmarkDelete((Bookmark) a.bookmarks.get(0));
        assertEquals(0, a.bookmarks.size());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, ContentCenter.getInstance(app).getContentList(a.currentContent.getUrl()).size());
    }

    @Test
    public void lockHidesControlsAndSwallowsKeysUntilUnlocked() throws Exception {
        PlayerActivity a = startFile(media("clip.mp4", 60000));
        run(1000);
        // While locked, back, menu and power key-downs each return false and change nothing:
        // playback stays in PLAY and the screen does not finish.
        tap(a.lockButton);
        assertTrue(a.locked);
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_POWER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_POWER)));
        assertEquals(PlayerState.PLAY, a.player.getState());
        assertFalse(a.isFinishing());
        tap(a.unlockButton);
        assertFalse(a.locked);
        // After unlocking, back goes through dispatchKeyEvent and pauses playback instead of being
        // swallowed.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(PlayerState.PAUSE, a.player.getState());
    }

    /** A vertical drag on the lyrics view from (x, y0) to (x, y1). */
    private static void verticalDrag(PlayerActivity a, float x, float y0, float y1) {
        // All events share the down time t and go to the screen's own onTouch with the lyrics view
        // as source. After the down come four moves 20 ms apart, each covering a quarter of the
        // distance, then an up at 100 ms; y0 = 450 and y1 = 50 give moves at 350, 250, 150 and 50.
        long t = SystemClock.uptimeMillis();
        View lyrics = a.findViewById(R.id.lyric_horizontal_scrollview);
        a.onTouch(lyrics, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 4; i++) {
            a.onTouch(lyrics, MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 4, 0));
        }
        a.onTouch(lyrics, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y1, 0));
    }

    @Test
    public void verticalDragSetsBrightnessLeftAndSpeedRight() throws Exception {
        PlayerActivity a = startFile(media("clip.mp4", 60000));
        run(1000);
        int w = a.getScreenWidth();
        int h = app.getResources().getDisplayMetrics().heightPixels;
        android.provider.Settings.System.putInt(app.getContentResolver(), "screen_brightness", 100);
        float before = a.getWindow().getAttributes().screenBrightness;
        // Both drags go upward from 45 % to 5 % of the screen height. At 20 % of the width the
        // window brightness must change; at 80 % the playback speed must rise above 0, which is
        // above 1.0X.
        verticalDrag(a, w * 0.2f, h * 0.45f, h * 0.05f);
        run(300);
        assertTrue(a.getWindow().getAttributes().screenBrightness != before);
        verticalDrag(a, w * 0.8f, h * 0.45f, h * 0.05f);
        assertTrue(a.playbackSpeed > 0);
    }

    @Test
    public void highlightExportWritesTheChosenRangeAndSaysWhenDone() throws Exception {
        String path = media("clip.mp4", 60000);
        // Unlike the zero bytes that media() writes, the file here holds the word frames, so the
        // exported copy can be compared with it.
        FileOutputStream out = new FileOutputStream(path);
        out.write("frames".getBytes("UTF-8"));
        out.close();
        PlayerActivity a = startFile(path);
        run(1000);
        // Two highlight taps about 1 s apart set the range to export.
        tap(a.highlightButton);
        run(1000);
        tap(a.highlightButton);
        // The log is cleared here, so the message check below only sees lines written during the
        // export.
        ShadowLog.clear();
        File target = new File(StoragePaths.exportPath, "clip.mp4");
        target.getParentFile().getParentFile().mkdirs();
        // showPopup(0) opens the popup whose okay button starts the export.
        a.showPopup(0);
        tap(popup(a).findViewById(R.id.okay_button));
        // Polls in 100 ms steps, at most 50 times (5 s of playback time), until the file appears,
        // then runs 300 ms more so the write can finish before the read.
        for (int i = 0; i < 50 && !target.exists(); i++) {
            run(100);
        }
        run(300);
        assertEquals("frames", new String(java.nio.file.Files.readAllBytes(target.toPath()), "UTF-8"));
        boolean done = false;
        // Completion is recognised by any log line containing the message code what=65546.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            done |= item.msg.contains("what=65546");
        }
        assertTrue(done);
        target.delete();
    }

    @Test
    public void audioFileShowsItsTagsArtWhenStarted() throws Exception {
        String path = media("song.mp3", 60000);
        // The artist comes from the metadata shadow registered for this path; the title, lyric and
        // picture come from the ID3 tag written into the file below.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path),
                android.media.MediaMetadataRetriever.METADATA_KEY_ARTIST, "Artist");
        // The cover art is a 4 x 4 red PNG. Its compressed size stays far below 16 384 bytes, the
        // most the two filled size bytes of the header can express.
        android.graphics.Bitmap art = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        art.eraseColor(android.graphics.Color.RED);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        art.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // an ID3v2.3 tag: title (ISO-8859-1), lyric (UTF-16 with BOMs, empty description), PNG picture
        java.io.ByteArrayOutputStream tag = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream d = new java.io.DataOutputStream(tag);
        // Each ID3v2.3 frame is a four-letter id, a four-byte big-endian size that excludes the
        // ten-byte frame header, and two flag bytes. TIT2's size of 5 is the encoding byte 0
        // (ISO-8859-1) plus the four letters of Song.
        d.writeBytes("TIT2");
        d.writeInt(5);
        d.writeShort(0);
        d.writeBytes("\0Song");
        // Java's UTF_16 charset writes a big-endian byte order mark before the text, so the lyric
        // carries its own BOM.
        byte[] lyric = "Sing along\nla l\u00e4".getBytes(java.nio.charset.StandardCharsets.UTF_16);
        d.writeBytes("USLT");
        // The USLT size is 8 plus the lyric: the encoding byte 1 (UTF-16), three bytes for the
        // language eng, and an empty description made of a little-endian BOM and a two-byte
        // terminator.
        d.writeInt(8 + lyric.length);
        d.writeShort(0);
        d.write(new byte[] {1, 'e', 'n', 'g', (byte) 0xFF, (byte) 0xFE, 0, 0});
        d.write(lyric);
        d.writeBytes("APIC");
        // The APIC size is 13 plus the PNG: encoding byte 0, image/png with its terminator (10
        // bytes), picture type 3, and an empty description ending in one zero byte.
        d.writeInt(13 + png.size());
        d.writeShort(0);
        d.writeBytes("\0image/png\0\3\0");
        png.writeTo(d);
        FileOutputStream out = new FileOutputStream(path);
        // The ten-byte header holds ID3, version 3.0, no flags, and the tag size as a syncsafe
        // integer with 7 bits per byte. Only the last two bytes are filled; a 300-byte tag gives 2
        // and 44, since 2 × 128 + 44 = 300.
        out.write(new byte[] {'I', 'D', '3', 3, 0, 0, 0, 0, (byte) (tag.size() >> 7), (byte) (tag.size() & 0x7f)});
        tag.writeTo(out);
        out.write(new byte[64]);
        out.close();
        PlayerActivity a = startFile(path);
        run(500);
        assertEquals(1, a.contentInformation.mMediaType);
        assertEquals(View.VISIBLE, a.audioSkin.getVisibility());
        assertTrue(a.lyricsAvailable);
        // The lyric view must join artist, title and lyric lines with newlines and keep ä intact,
        // which needs the UTF-16 lyric decoded by its BOM.
        assertEquals("Artist\nSong\nSing along\nla l\u00e4", a.lyricView.getText().toString());
        assertEquals(View.VISIBLE, a.lyricView.getVisibility());
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) a.audioSkin.getDrawable()).getBitmap();
        // The 4 x 4 art is shown scaled to 480 pixels wide, and its centre pixel must still be
        // red.
        assertEquals(480, shown.getWidth());
        assertEquals(android.graphics.Color.RED, shown.getPixel(240, 240));
    }
}
