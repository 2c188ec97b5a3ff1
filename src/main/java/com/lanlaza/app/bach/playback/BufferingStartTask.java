/*
 * Runnable that tells the display host that buffering has started by calling onBuffering with
 * empty text and true, unless the broker's callback is null.
 */
package com.lanlaza.app.bach.playback;

final class BufferingStartTask implements Runnable {
    final PlayerBroker broker;

    BufferingStartTask(PlayerBroker broker) {
        this.broker = broker;
    }

    @Override
    public final void run() {
        if (this.broker.callback != null) {
            this.broker.callback.onBuffering("", true);
        }
    }
}
