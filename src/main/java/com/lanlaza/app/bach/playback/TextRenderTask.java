/*
 * Runnable that passes a caption's text to the host with stream ID -1 and not forced, but only
 * when the constructor's id argument, kept as type, is 0.
 */
package com.lanlaza.app.bach.playback;

import com.lanlaza.nexplayerengine.NexClosedCaption;

final class TextRenderTask implements Runnable {

    final PlayerBroker broker;
    private final int type;
    private final String label;
    private final NexClosedCaption caption;

    TextRenderTask(final PlayerBroker broker, final int id, final String name, final NexClosedCaption closedCaption) {
        this.broker = broker;
        this.type = id;
        this.label = name;
        this.caption = closedCaption;
    }

    @Override
    public final void run() {
        // Any Throwable from reading the text or from the host is printed and swallowed, so it
        // never leaves run.
        try {
            if (this.type == 0) {
                this.broker.callback.displaySubtitle(-1, 0, this.broker.textEncoding, this.caption.getTextData());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
