/*
 * A background thread that posts a clock update to the activity's handler about every two seconds
 * until it is interrupted. Each pass builds a fresh HH:mm formatter and hands it to a
 * ClockTickRunnable, which does the view work on the handler's thread.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.logging.VenusLog;

import java.text.SimpleDateFormat;

final class ClockThread extends Thread {
    final PlayerActivity activity;

    ClockThread(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (!this.isInterrupted()) {
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            this.activity.handler.post(new ClockTickRunnable(this, simpleDateFormat));
            try {
                // An interrupt during sleep throws and clears the interrupt flag, so the break
                // below, not the loop test, is what stops the thread in that case.
                Thread.sleep(2000L);
            }
            catch (Exception ex) {
                VenusLog.debug("PlayerActivity", ex.getMessage());
                break;
            }
        }
    }
}
