/*
 * Handles home-screen widget button broadcasts for a PlayerActivity: next, previous, play and
 * image. It extends NexPlayerWidgetProvider but overrides onReceive without calling the
 * superclass, so only the handling here runs for the broadcasts it gets. Next and previous use the
 * same player gate as the notification receiver; they start the adjacent content once playback has
 * ended, or else record the move in afterPlaybackMode. Play toggles only after playback has ended
 * by completion or error, while image toggles at any stage. Both toggles then refresh the
 * notification.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lanlaza.app.bach.PlayMode;
import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.nativeplayer.NativePlayer;
import com.lanlaza.app.bach.widget.NexPlayerWidgetProvider;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.cache.ContentCenter;

final class WidgetButtonReceiver extends NexPlayerWidgetProvider {
    final PlayerActivity activity;

    WidgetButtonReceiver(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // Every received action is logged before dispatch, including the ones ignored below.
        VenusLog.debug("PlayerActivity", "WidgetBroadcastReceiver is called! : " + action);
        if ("venus.widget.intent.buttonclick.NEXT".equals(action)) {
            // The gate passes with no player, a non-native player, or a native player that is
            // prepared and has no error. The repeated isPrepared test inside it adds no case, so
            // an unprepared or failed native player makes the tap do nothing.
            if (this.activity.player == null || this.activity.player.getPlayerType() != PlayerType.NATIVE_PLAYER
                    || (((NativePlayer) this.activity.player).isPrepared() && (!((NativePlayer) this.activity.player)
                            .isPrepared() || !((NativePlayer) this.activity.player).hasError()))) {
                // The next item is started only after playback has finished or failed; at any
                // other stage the move is stored instead.
                if (this.activity.playStage == PlaybackEvent.END_OF_COMPLETE
                        || this.activity.playStage == PlaybackEvent.END_OF_ONERROR) {
                    this.activity.checkAudioContents();
                    // When hasAudioContent is false after the check, nothing is played and nothing
                    // is recorded.
                    if (this.activity.hasAudioContent) {
                        this.activity.playStage = PlaybackEvent.START_PLAY;
                        activity.prepareToPlay();
                        if (this.activity.player.getPlayerType() == PlayerType.NATIVE_PLAYER) {
                            // For the native player, position and duration are saved under the
                            // current URL first, with the duration passed before the position.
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
                // While playback is still running, only NEXT_CONTENT is recorded, and the
                // notification is not refreshed.
                this.activity.afterPlaybackMode = PlayMode.NEXT_CONTENT;
            }
        }
        else {
            if ("venus.widget.intent.buttonclick.PLAY".equals(action)) {
                // Unlike the notification's play button, this one acts only after playback has
                // finished or failed. At any other stage it returns without touching the player or
                // the notification.
                if (this.activity.playStage != PlaybackEvent.END_OF_COMPLETE
                        && this.activity.playStage != PlaybackEvent.END_OF_ONERROR) {
                    return;
                }
                // This toggles the same static isPlaying flag as the notification receiver and
                // switches the button icon to match.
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
                VenusLog.error("PlayerActivity", " fifth case : ");
            }
            else {
                if ("venus.widget.intent.buttonclick.PREV".equals(action)) {
                    // If this gate fails, or once the branch below has run, the previous action
                    // returns without refreshing the notification.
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
                    return;
                }
                else if (!"venus.widget.intent.buttonclick.IMAGE".equals(action)) {
                    return;
                }
                // Only the image action reaches this point, because any other unmatched action
                // returned just above.
                VenusLog.error("PlayerActivity", " check !");
                // The image tap toggles play and pause at any playStage, with the same flag and
                // icon handling as the play action.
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
            }
            // Reached only after the play toggle or the image toggle; the next and previous
            // actions never refresh the notification in this method.
            this.activity.updateNotification();
        }
    }

    @Override
    public final IBinder peekService(final Context context, final Intent intent) {
        return super.peekService(context, intent);
    }
}
