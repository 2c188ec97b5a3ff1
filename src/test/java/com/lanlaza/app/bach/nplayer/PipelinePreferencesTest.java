/*
 * Writes every player setting through one PlayerPreferences and reads each back through a second
 * instance over the same application context. A value held only in the first instance's fields
 * would fail the read-back.
 */
package com.lanlaza.app.bach.nplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Player settings are kept in the default shared preferences, so a new instance reads them back. */
@RunWith(RobolectricTestRunner.class)
public class PipelinePreferencesTest {
    @Test
    public void settingsSurviveANewInstance() {
        Context context = RuntimeEnvironment.getApplication();
        // The first instance only writes. Each setter stores a value that the second instance must
        // return.
        PlayerPreferences prefs = new PlayerPreferences(context);
        prefs.setSeekInterval(30);
        prefs.setReplayMode(2);
        prefs.setDisplayMode(1);
        prefs.setContinuePlaybackMode(true);
        prefs.setTextEncoding("EUC_KR");
        prefs.setTextColor(0xFFFF0000);
        prefs.setTextSize(24);
        prefs.setEnableSubtitles(false);
        prefs.setEnableVideo(false);
        prefs.setAudioSpeed(40);
        prefs.setSoundEffect(1);
        // The value set here is read back below through getPlaybackPosition.
        prefs.setLeavingTime(61000);
        prefs.disableGuideImage();

        // A new instance has no state from the first, so every value below comes from storage.
        PlayerPreferences again = new PlayerPreferences(context);
        assertEquals(30, again.getSeekInterval());
        assertEquals(2, again.getReplayMode());
        assertEquals(1, again.getDisplayMode());
        assertEquals(true, again.isContinuePlaybackMode());
        assertEquals("EUC_KR", again.getTextEncoding());
        assertEquals(0xFFFF0000, again.getTextColor());
        assertEquals(24, again.getTextSize());
        assertFalse(again.isEnableSubtitles());
        assertFalse(again.isEnableVideo());
        assertEquals(40, again.getAudioSpeed());
        assertEquals(1, again.getSoundEffect());
        // the leaving time is the resume position the native player starts from
        assertEquals(61000, again.getPlaybackPosition());
        assertFalse(again.isGuideImageEnabled());
    }
}
