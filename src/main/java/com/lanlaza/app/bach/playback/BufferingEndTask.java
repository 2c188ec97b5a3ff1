/*
 * Runnable that tells the display host that buffering has ended by calling onBuffering with empty
 * text and false, and does nothing while the broker has no callback.
 */
package com.lanlaza.app.bach.playback;

final class BufferingEndTask implements Runnable {

    final PlayerBroker broker;

    BufferingEndTask(PlayerBroker broker) {
        this.broker = broker;
    }

    @Override
    public final void run() {
        if (this.broker.callback != null) {
            this.broker.callback.onBuffering("", false);
        }
    }
}
