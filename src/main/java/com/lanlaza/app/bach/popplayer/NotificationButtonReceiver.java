/*
 * Handles the playback notification's button broadcasts for a PlayerActivity, dispatching on the
 * action string: next, play/pause, previous and cancel; other actions are ignored. Next and
 * previous pass the same player gate. Once playback has ended by completion or error, they start
 * the adjacent content directly; while it is still running, they only record the wanted move in
 * afterPlaybackMode. Play toggles the player and the static isPlaying flag, keeps the button icon
 * in step and refreshes the notification. Cancel removes notification 1234.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lanlaza.app.bach.PlayMode;
import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.nativeplayer.NativePlayer;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.cache.ContentCenter;

final class NotificationButtonReceiver extends BroadcastReceiver {
    final PlayerActivity activity;

    NotificationButtonReceiver(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if ("venus.noti.intent.buttonclick.NEXT".equals(action)) {
            // The gate passes when there is no player, when the player is not the native one, or
            // when the native player is prepared and has no error. Inside the native case,
            // !isPrepared() is false whenever the preceding isPrepared() holds, so that part
            // reduces to prepared and no error. An unprepared or failed native player makes the
            // tap do nothing.
            if (this.activity.player == null || this.activity.player.getPlayerType() != PlayerType.NATIVE_PLAYER
                    || (((NativePlayer) this.activity.player).isPrepared() && (!((NativePlayer) this.activity.player)
                            .isPrepared() || !((NativePlayer) this.activity.player).hasError()))) {
                // The next item is started here only after playback has finished or failed; at any
                // other stage control falls through to store the request.
                if (this.activity.playStage == PlaybackEvent.END_OF_COMPLETE
                        || this.activity.playStage == PlaybackEvent.END_OF_ONERROR) {
                    // hasAudioContent is read right after checkAudioContents. When it is false
                    // nothing is played, and the method still returns without recording
                    // afterPlaybackMode.
                    this.activity.checkAudioContents();
                    if (this.activity.hasAudioContent) {
                        this.activity.playStage = PlaybackEvent.START_PLAY;
                        activity.prepareToPlay();
                        if (this.activity.player.getPlayerType() == PlayerType.NATIVE_PLAYER) {
                            // For the native player, the current position and duration are saved
                            // under the current URL before moving on; updateTimes receives the
                            // duration before the position.
                            final int video_width = this.activity.player.getCurrentPosition();
                            final int video_height = this.activity.player.getDuration();
                            ContentCenter.getInstance(this.activity.getApplicationContext()).updateTimes(
                                    this.activity.currentContent.getUrl(), video_height, video_width);
                            this.activity.playContent(PlayMode.NEXT_CONTENT);
                        }
                        else {
                            this.activity.playContent(PlayMode.NEXT_CONTENT);
                        }
                    }
                    return;
                }
                // While playback is still running, the tap only records NEXT_CONTENT in
                // afterPlaybackMode and plays nothing.
                this.activity.afterPlaybackMode = PlayMode.NEXT_CONTENT;
            }
        }
        else {
            if ("venus.noti.intent.buttonclick.PLAY".equals(action)) {
                // With no player the tap is ignored and the notification is not refreshed.
                if (this.activity.player == null) {
                    return;
                }
                // isPlaying is static on PlayerActivity, so this toggle and the widget receiver's
                // share one flag. The icon is switched with it: play_off once paused, stop_off
                // once playing.
                if (PlayerActivity.isPlaying) {
                    this.activity.player.pause();
                    PlayerActivity.isPlaying = false;
                    this.activity.playPauseButton.setImageResource(R.drawable.play_off);
                    this.activity.playPauseButton.requestLayout();
                }
                else {
                    this.activity.player.play();
                    PlayerActivity.isPlaying = true;
                    this.activity.playPauseButton.setImageResource(R.drawable.stop_off);
                    this.activity.playPauseButton.requestLayout();
                }
                VenusLog.error("PlayerActivity", " fourth case : ");
                // updateNotification is called after each toggle, once the flag and icon have
                // already changed.
                this.activity.updateNotification();
            }
            else {
                if ("venus.noti.intent.buttonclick.PREV".equals(action)) {
                    // This is the same gate as for next; if it fails, the previous tap falls
                    // through and does nothing.
                    if (this.activity.player == null
                            || this.activity.player.getPlayerType() != PlayerType.NATIVE_PLAYER
                            || (((NativePlayer) this.activity.player).isPrepared() && (!((NativePlayer) this.activity.player)
                                    .isPrepared() || !((NativePlayer) this.activity.player).hasError()))) {
                        if (this.activity.playStage == PlaybackEvent.END_OF_COMPLETE
                                || this.activity.playStage == PlaybackEvent.END_OF_ONERROR) {
                            this.activity.checkAudioContents();
                            if (this.activity.hasAudioContent) {
                                this.activity.playStage = PlaybackEvent.START_PLAY;
                                activity.prepareToPlay();
                                if (this.activity.player.getPlayerType() == PlayerType.NATIVE_PLAYER) {
                                    VenusLog.debug("PlayerActivity", "ddd");
                                    final int video_width2 = this.activity.player.getCurrentPosition();
                                    final int video_height2 = this.activity.player.getDuration();
                                    ContentCenter.getInstance(this.activity.getApplicationContext()).updateTimes(
                                            this.activity.currentContent.getUrl(), video_height2, video_width2);
                                    this.activity.playContent(PlayMode.PREVIOUS_CONTENT);
                                }
                                else {
                                    this.activity.playContent(PlayMode.PREVIOUS_CONTENT);
                                }
                            }
                            return;
                        }
                        // While playback is still running, only PREVIOUS_CONTENT is recorded.
                        this.activity.afterPlaybackMode = PlayMode.PREVIOUS_CONTENT;
                        return;
                    }
                }
                else if ("venus.noti.intent.buttonclick.CANCEL".equals(action)) {
                    // Only notification id 1234 is cancelled; the player itself is not paused or
                    // stopped here.
                    this.activity.notificationManager.cancel(1234);
                }
            }
        }
    }

    @Override
    public final IBinder peekService(final Context context, final Intent intent) {
        return super.peekService(context, intent);
    }
}
