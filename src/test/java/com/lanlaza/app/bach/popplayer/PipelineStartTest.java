package com.lanlaza.app.bach.popplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.lanlaza.app.bach.PlayerState;
import com.lanlaza.app.bach.nplayer.PlayerPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PipelineStartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fromStart() throws Exception {
        File media = tmp.newFile("song.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 50));
        new PlayerPreferences(RuntimeEnvironment.getApplication()).disableGuideImage();
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 100));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(media));
        ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity a = c.get();
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            System.out.println("STATE " + a.player.getState() + " pos " + a.player.getCurrentPosition() + " type " + a.player.getPlayerType() + " fin " + a.isFinishing());
        }
        a.playPauseButton.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        System.out.println("AFTER CLICK " + a.player.getState() + " pos " + a.player.getCurrentPosition() + " playing " + PlayerActivity.isPlaying);
        a.playPauseButton.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        System.out.println("AFTER CLICK2 " + a.player.getState() + " pos " + a.player.getCurrentPosition() + " playing " + PlayerActivity.isPlaying);
        for (int i = 0; i < 12; i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            System.out.println("STATE " + a.player.getState() + " pos " + a.player.getCurrentPosition() + " type " + a.player.getPlayerType() + " fin " + a.isFinishing());
        }
    }
}
