package com.lanlaza.app.bach.popplayer;

import android.media.AudioManager;

import com.lanlaza.app.bach.BasePlayer;

/**
 * Posted once from onCreate: takes the starting audio state, the music volume and whether a wired
 * headset is plugged in (the headset flag AudioEffectClickListener tests).
 */
final class AudioSetupRunnable implements Runnable {
    final PlayerActivity activity;
    private final AudioManager audioManager;

    AudioSetupRunnable(PlayerActivity activity, AudioManager audioManager) {
        this.activity = activity;
        this.audioManager = audioManager;
    }

    @Override
    public final void run() {
        activity.currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        BasePlayer.setPendingSeek(audioManager.isWiredHeadsetOn() ? 1 : 0);
    }
}
