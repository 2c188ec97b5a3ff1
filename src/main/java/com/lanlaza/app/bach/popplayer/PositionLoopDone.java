/*
 * Posted by PositionLoop when its countdown ends without being cancelled. It hides the overlay and
 * clears systemUiPending, so the next PositionResetTask starts a new loop.
 */
package com.lanlaza.app.bach.popplayer;

final class PositionLoopDone implements Runnable {

    final PositionLoop loop;

    PositionLoopDone(PositionLoop loop) {
        this.loop = loop;
    }

    public final void run() {
        loop.parent.activity.setOverlayVisible(false);
        loop.parent.activity.systemUiPending = false;
    }
}
