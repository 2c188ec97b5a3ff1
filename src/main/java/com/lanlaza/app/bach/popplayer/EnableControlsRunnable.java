/*
 * Sets the seek bar maximum to the current content's duration, truncated to int. It then enables
 * the audio effect button and the speed-up and speed-down buttons.
 */
package com.lanlaza.app.bach.popplayer;

final class EnableControlsRunnable implements Runnable {
    final PlayerActivity activity;

    EnableControlsRunnable(PlayerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        activity.seekBar
                .setMax((int) activity.currentContent
                        .getDuration());
        activity.audioEffectButton.setEnabled(true);
        activity.speedUpButton.setEnabled(true);
        activity.speedDownButton.setEnabled(true);
    }
}
