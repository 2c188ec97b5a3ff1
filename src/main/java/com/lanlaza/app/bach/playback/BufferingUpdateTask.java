/*
 * Runnable that reports buffering in progress like the start task, but passes a single space as
 * text with shown set to true; it does nothing without a callback.
 */
package com.lanlaza.app.bach.playback;

final class BufferingUpdateTask implements Runnable {
    final PlayerBroker broker;

    BufferingUpdateTask(PlayerBroker broker) {
        this.broker = broker;
    }

    @Override
    public final void run() {
        if (this.broker.callback != null) {
            this.broker.callback.onBuffering(" ", true);
        }
    }
}
