package com.lanlaza.app.bach.popplayer;

final class PositionLoop implements Runnable {

    final PositionResetTask parent;

    PositionLoop(PositionResetTask parent) {
        this.parent = parent;
    }

    public final void run() {
        // Set before the loop so PositionResetTask sees a loop running and does not start another.
        parent.activity.systemUiPending = true;
        // Counts the remaining delay down in steps of 10 until it runs out or is cancelled
        while (parent.activity.defaultSeekOffset > 0
                && parent.activity.systemUiPending) {
            PlayerActivity.sleepBriefly();
            // Takes 10 per tick. For example, a hideDelayMs of 3000 lasts 300 ticks.
            parent.activity.defaultSeekOffset = parent.activity.defaultSeekOffset - 10;
        }
        // Posts the hide through handler only when the countdown was not cancelled.
        if( parent.activity.systemUiPending) {
            parent.activity.handler.post(new PositionLoopDone(this));
        }
    }
}
