/*
 * Writes the current time into the activity's time text, using the HH:mm formatter handed over by
 * ClockThread. The update is skipped when that view is null or not currently shown on screen.
 */
package com.lanlaza.app.bach.popplayer;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ClockTickRunnable implements Runnable {
    final ClockThread owner;
    private final SimpleDateFormat formatter;

    ClockTickRunnable(final ClockThread owner, final SimpleDateFormat simpleDateFormat) {
        this.owner = owner;
        this.formatter = simpleDateFormat;
    }

    @Override
    public final void run() {
        if (owner.activity.timeText != null && owner.activity.timeText.isShown()) {
            owner.activity.timeText.setText(formatter.format(new Date()));
        }
    }
}
