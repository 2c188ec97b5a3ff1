package com.lanlaza.app.bach.popplayer;

/**
 * Posted after setupNativePlayer: the platform player has no speed or sound effects, so their
 * controls are dimmed.
 */
final class NativePlayerReadyRunnable implements Runnable {
    final PlayerActivity activity;

    NativePlayerReadyRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.disableAudioControls();
    }
}
