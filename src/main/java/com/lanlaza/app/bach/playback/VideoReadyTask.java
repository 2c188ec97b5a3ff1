/*
 * Runnable that centers the video output in the surface from the broker's stored sizes and then
 * asks the host to apply its scale mode again; it does nothing without a player.
 */
package com.lanlaza.app.bach.playback;

final class VideoReadyTask implements Runnable {
    final PlayerBroker broker;

    VideoReadyTask(PlayerBroker broker) {
        this.broker = broker;
    }

    @Override
    public final void run() {
        if (this.broker.player != null) {
            int renderMode = this.broker.player.GetRenderMode();
            // Offsets are half the spare space: a 1280x720 surface with 960x540 video gives left
            // 160 and top 90.
            int i2 = (this.broker.surfaceHeight - this.broker.videoHeight) / 2;
            int i = (this.broker.surfaceWidth - this.broker.videoWidth) / 2;
            // render mode 16 positions its output itself
            if (renderMode != 16) {
                this.broker.player.setOutputPos(i, i2, this.broker.videoWidth, this.broker.videoHeight);
                this.broker.callback.applyScaleMode();
            }
        }
    }
}
