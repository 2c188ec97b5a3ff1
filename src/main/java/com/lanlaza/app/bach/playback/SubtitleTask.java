/*
 * Runnable that shows one caption through the host's displaySubtitle; the caption, type and label
 * are fixed at construction, while position, ID and forced flag are set through reuse. Only type 0
 * is displayed.
 */
package com.lanlaza.app.bach.playback;

import com.lanlaza.nexplayerengine.NexClosedCaption;

final class SubtitleTask implements Runnable {
    int position;
    int id;
    boolean forced;

    final PlayerBroker broker;
    private final int type;
    private final String label;
    private final NexClosedCaption caption;

    SubtitleTask(final PlayerBroker broker, final int id, final String name, final NexClosedCaption closedCaption) {
        this.broker = broker;
        this.type = id;
        this.label = name;
        this.caption = closedCaption;
    }

    /**
     * Overwrites the per-display fields and returns the same object, so a later call replaces the
     * values that a pending run will see.
     */
    public final Runnable reuse(final int position, final int id, final boolean forced) {
        this.position = position;
        this.id = id;
        this.forced = forced;
        return this;
    }

    @Override
    public final void run() {
        if (this.type == 0) {
            int i2 = 0;
            if (this.forced) {
                // Forced captions are passed with isForced 2, all others with 0.
                i2 = 2;
            }
            this.broker.callback.displaySubtitle(this.id, i2, this.broker.textEncoding, this.caption.getTextData());
        }
    }
}
