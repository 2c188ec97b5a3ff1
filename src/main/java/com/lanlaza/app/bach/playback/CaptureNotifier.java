/*
 * Runnable that only has the broker clear its canvas when run, and holds no state beyond the
 * broker.
 */
package com.lanlaza.app.bach.playback;

final class CaptureNotifier implements Runnable {
    final PlayerBroker broker;

    CaptureNotifier(PlayerBroker player) {
        broker = player;
    }

    @Override
    public final void run() {
        broker.clearCanvas();
    }
}
