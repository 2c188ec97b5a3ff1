/*
 * Runnable that calls invalidate on its timed-text caption renderer when run, letting a redraw be
 * scheduled through a handler or thread.
 */
package com.lanlaza.nexplayerengine;

final class TimedTextInvalidateTask implements Runnable {
    final NexCaptionRendererForTimedText text;

    TimedTextInvalidateTask(NexCaptionRendererForTimedText captionRendererForTimedText) {
        this.text = captionRendererForTimedText;
    }

    @Override
    public final void run() {
        this.text.invalidate();
    }
}
