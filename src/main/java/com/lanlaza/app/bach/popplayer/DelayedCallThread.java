/*
 * Background thread that sleeps 300 ms and then calls enableBack on the activity held by the
 * StartupRunnable it was given.
 */
package com.lanlaza.app.bach.popplayer;

final class DelayedCallThread extends Thread {
    final StartupRunnable runnable;

    DelayedCallThread(StartupRunnable runnable) {
        super();
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // enableBack runs on this thread, not the UI thread. If the sleep is interrupted, the call
        // is skipped, and any exception is swallowed.
        try {
            sleep(300);
            this.runnable.activity.enableBack();
        } catch (Exception e) {
        }
    }
}
