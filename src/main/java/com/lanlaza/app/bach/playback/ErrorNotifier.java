/*
 * Runnable that winds the engine down after an error: it stops the player when the engine state is
 * 3 or 4, closes it in state 2, and leaves any other state alone.
 */
package com.lanlaza.app.bach.playback;

final class ErrorNotifier implements Runnable {
    final PlayerBroker broker;

    ErrorNotifier(PlayerBroker broker) {
        this.broker = broker;
    }

    @Override
    public final void run() {
        // Nothing happens when the broker has no player.
        if (broker.player != null) {
            int playerState = broker.player.getState();
            if (playerState == 3 || playerState == 4) {
                broker.player.stop();
            } else if (playerState == 2) {
                broker.player.close();
            }
        }

    }
}
