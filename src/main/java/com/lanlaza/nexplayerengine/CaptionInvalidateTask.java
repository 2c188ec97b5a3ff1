/*
 * Runnable that calls invalidate on its caption renderer when run, so a redraw can be scheduled.
 */
package com.lanlaza.nexplayerengine;

final class CaptionInvalidateTask implements Runnable {
    final NexCaptionRenderer renderer;

    CaptionInvalidateTask(NexCaptionRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        this.renderer.invalidate();
    }
}
