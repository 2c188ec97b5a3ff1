/*
 * Runnable that centers the video output in the surface, but only while the broker's videoStarted
 * flag is false.
 */
package com.lanlaza.app.bach.playback;

final class GlVideoReadyTask implements Runnable {
    final PlayerBroker broker;

    GlVideoReadyTask(PlayerBroker player) {
        broker = player;
    }

    @Override
    public final void run() {
        if (!broker.videoStarted) {
            broker.player.GetRenderMode();
            // Offsets are half the spare space: a 1080x1920 surface with 720x1280 video gives left
            // 180 and top 320, and video larger than the surface gives negative offsets.
            int i2 = (broker.surfaceHeight - broker.videoHeight) / 2;
            int i = (broker.surfaceWidth - broker.videoWidth) / 2;
            broker.resetOutput();
            broker.player.setOutputPos(i, i2, broker.videoWidth, broker.videoHeight);
            broker.callback.applyScaleMode();
        }
    }
}
