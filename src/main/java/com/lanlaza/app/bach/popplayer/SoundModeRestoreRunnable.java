/*
 * After a short pause, it reapplies playback speed, auto volume and the sound effect to the
 * current player. A pending seek decides the path. With one, auto volume gets 0 and an ear-comfort
 * or virtual-cinema mode is reapplied along with its button image. Without one, auto volume gets 1
 * and any non-normal mode is reset to NORMAL. If the mode is already NORMAL, resetEarComfort runs
 * instead. Any exception is logged and dropped.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.SoundEffect;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.bach.R;

final class SoundModeRestoreRunnable implements Runnable {
    final PlayerActivity activity;

    SoundModeRestoreRunnable(PlayerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        BasePlayer player = activity.player;
        try {
            if (null != player) {
                // Blocks for 300 ms on whatever thread runs this. A null player skips everything,
                // including this wait.
                Thread.sleep(300);
                activity.setSpeed(activity.playbackSpeed, false);
                if (BasePlayer.getPendingSeek() != 0) {
                    activity.player.setAutoVolume(0);
                } else {
                    activity.player.setAutoVolume(1);
                }
                // With a pending seek, a non-normal mode other than the two handled below keeps
                // audioMode unchanged and applies no effect.
                if (activity.audioMode != SoundEffect.NORMAL) {
                    if (BasePlayer.getPendingSeek() != 0) {
                        if (activity.audioMode == SoundEffect.EAR_COMFORT) {
                            activity.player
                                    .setSoundEffect(SoundEffect.EAR_COMFORT);
                            activity.audioEffectButton
                                    .setImageResource(R.drawable.sound_earcom_off);
                        } else if (activity.audioMode == SoundEffect.VIRTUAL_CINEMA_SOUND) {
                            activity.player
                                    .setSoundEffect(SoundEffect.VIRTUAL_CINEMA_SOUND);
                            activity.audioEffectButton
                                    .setImageResource(R.drawable.sound_cinema_off);
                        }
                    } else {
                        activity.audioMode = SoundEffect.NORMAL;
                    }
                } else {
                    activity.resetEarComfort();
                }
            }
        } catch (Exception e) {
            VenusLog.debug("PlayerActivity", "" + e.getMessage());
        }
    }
}
