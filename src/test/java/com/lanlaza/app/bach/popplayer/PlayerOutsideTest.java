/*
 * Checks that playback can be followed and driven from outside the player screen. The notification
 * with id 1234 and the home-screen widget each show the current title and send PLAY, NEXT and PREV
 * broadcasts that the screen obeys. Battery, connectivity, headset, screen and call events change
 * icons or pause playback. Each test starts PlayerActivity through the base class helpers, sends
 * broadcasts or sets shadow state, advances time, and reads back the player state, the current
 * item or the resource id a drawable was made from. songs() puts a two-item list into the static
 * BasePlayer.contentList so that next and previous have an item to move to.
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import com.lanlaza.app.bach.SoundEffect;
import com.lanlaza.app.bach.widget.NexPlayerWidgetProvider;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Playback from outside the player screen: notification, home-screen widget and system events. */
@RunWith(RobolectricTestRunner.class)
public class PlayerOutsideTest extends PlayerTestBase {


    /**
     * Both songs last 60 s and get media type 2, with their file names as titles; those titles are
     * the text the notification and widget are checked against.
     */
    private ArrayList<ContentInfo> songs() throws Exception {
        ArrayList<ContentInfo> list = new ArrayList<>();
        for (String name : new String[] {"one.mp3", "two.mp3"}) {
            ContentInfo info = new ContentInfo(media(name, 60000));
            info.setMediaType(2);
            info.setTitle(name);
            list.add(info);
        }
        BasePlayer.contentList = list;
        return list;
    }

    @Test
    public void notificationShowsTheTitleAndItsButtonsDriveThePlayer() throws Exception {
        ArrayList<ContentInfo> list = songs();
        // A copy of the first song goes in the intent; the later assertSame checks show the screen
        // works on the list's own entries.
        PlayerActivity a = start(new Intent().putExtra("content", new ContentInfo(list.get(0))));
        run(500);
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE));
        // The screen posts its notification under id 1234; null here would mean nothing was
        // posted.
        Notification n = nm.getNotification(1234);
        assertNotNull(n);
        // The ticker carries the title set in songs().
        assertEquals("one.mp3", n.tickerText.toString());
        // PLAY toggles: the first broadcast pauses and the second plays again.
        app.sendBroadcast(new Intent("venus.noti.intent.buttonclick.PLAY"));
        run(100);
        assertEquals(PlayerState.PAUSE, a.player.getState());
        app.sendBroadcast(new Intent("venus.noti.intent.buttonclick.PLAY"));
        run(100);
        assertEquals(PlayerState.PLAY, a.player.getState());
        // 800 ms gives the next item time to open before both the item and the updated ticker are
        // checked.
        app.sendBroadcast(new Intent("venus.noti.intent.buttonclick.NEXT"));
        run(800);
        assertSame(list.get(1), a.currentContent);
        assertEquals("two.mp3", nm.getNotification(1234).tickerText.toString());
        app.sendBroadcast(new Intent("venus.noti.intent.buttonclick.PREV"));
        run(800);
        assertSame(list.get(0), a.currentContent);
        // coming back from the notification keeps the item playing
        Intent back = shadowOf(nm.getNotification(1234).contentIntent).getSavedIntent();
        // The notification's content intent is taken from its PendingIntent and delivered as a new
        // intent, with pause and resume around it as the system does.
        started.get(0).pause().newIntent(back).resume();
        run(300);
        assertSame(list.get(0), a.currentContent);
        assertEquals(PlayerState.PLAY, a.player.getState());
        app.sendBroadcast(new Intent("venus.noti.intent.buttonclick.CANCEL"));
        run(100);
        // CANCEL removes the notification, so the lookup by id gives null.
        assertEquals(null, nm.getNotification(1234));
    }

    @Test
    public void homeScreenWidgetShowsTheItemAndItsButtonsDriveThePlayer() throws Exception {
        ArrayList<ContentInfo> list = songs();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The widget is created before anything plays, so its first text is the default label.
        int id = widgets.createWidget(NexPlayerWidgetProvider.class, R.layout.player_widget);
        View widget = widgets.getViewFor(id);
        assertEquals("PopPlayer", ((TextView) widget.findViewById(R.id.widget_textview)).getText().toString());
        PlayerActivity a = start(new Intent().putExtra("content", new ContentInfo(list.get(0))));
        run(500);
        // Read again after playback starts, so the check sees the widget as it was last updated.
        widget = widgets.getViewFor(id);
        assertEquals("one.mp3", ((TextView) widget.findViewById(R.id.widget_textview)).getText().toString());
        // Audio items show the small default audio icon, matched by the resource id its drawable
        // was made from.
        assertEquals(R.drawable.default_audio_icon_small, shadowOf(((ImageView) widget.findViewById(R.id.widget_imageview)).getDrawable()).getCreatedFromResId());
        // The widget uses its own action names, but they toggle and step just as the
        // notification's do.
        app.sendBroadcast(new Intent("venus.widget.intent.buttonclick.PLAY"));
        run(100);
        assertEquals(PlayerState.PAUSE, a.player.getState());
        app.sendBroadcast(new Intent("venus.widget.intent.buttonclick.PLAY"));
        run(100);
        assertEquals(PlayerState.PLAY, a.player.getState());
        app.sendBroadcast(new Intent("venus.widget.intent.buttonclick.NEXT"));
        run(800);
        assertSame(list.get(1), a.currentContent);
        app.sendBroadcast(new Intent("venus.widget.intent.buttonclick.PREV"));
        run(800);
        assertSame(list.get(0), a.currentContent);
        // its background opens the player on the current item
        widget = widgets.getViewFor(id);
        widget.findViewById(R.id.widget_background).performClick();
        // The background click's PendingIntent starts an activity, and getNextStartedActivity
        // returns it for the component check.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void batteryAndConnectivityChangeTheirIcons() throws Exception {
        PlayerActivity a = startFile(media("clip.mp4", 60000));
        // Level 10 of 100 gives the quarter icon; 60 of 100 below gives the three-quarter icon.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 10).putExtra("scale", 100));
        run(100);
        assertEquals(R.drawable.battery_one_forth, shadowOf(a.batteryImage.getDrawable()).getCreatedFromResId());
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 60).putExtra("scale", 100));
        run(100);
        assertEquals(R.drawable.battery_three_forth, shadowOf(a.batteryImage.getDrawable()).getCreatedFromResId());
        // EXTRA_NO_CONNECTIVITY set to true reports no network at all, shown by the network-off
        // icon.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        run(100);
        assertEquals(R.drawable.network_off, shadowOf(a.wifiImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void headsetScreenAndCallEventsPauseAsTheCodeDecides() throws Exception {
        PlayerActivity a = startFile(media("clip.mp4", 60000));
        run(500);
        // plug in, choose ear comfort, unplug
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        run(100);
        // With earphones in, one tap selects ear comfort.
        tap(a.audioEffectButton);
        assertEquals(SoundEffect.EAR_COMFORT, a.audioMode);
        if (a.overlayVisible) {
            a.setOverlayVisible(false);
        }
        // A state of 0 reports unplugged: playback pauses, the effect falls back to normal, and a
        // toast gives the reason.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        run(100);
        assertEquals(PlayerState.PAUSE, a.player.getState());
        assertEquals(SoundEffect.NORMAL, a.audioMode);
        assertEquals(app.getString(R.string.error_headset_disconnected), ShadowToast.getTextOfLatestToast());
        tap(a.playPauseButton);
        assertEquals(PlayerState.PLAY, a.player.getState());
        // screen off pauses, back on resumes
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        run(100);
        assertEquals(PlayerState.PAUSE, a.player.getState());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        run(100);
        assertEquals(PlayerState.PLAY, a.player.getState());
        // an incoming call pauses
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE));
        // A ringing call set on the telephony shadow pauses playback and clears the static
        // isPlaying flag.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        run(100);
        assertEquals(PlayerState.PAUSE, a.player.getState());
        assertFalse(PlayerActivity.isPlaying);
    }
}
