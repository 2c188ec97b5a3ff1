/*
 * Click handler that closes the activity and removes its dialog 23.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class FinishDialog23ClickListener
        implements View.OnClickListener {

    FinishDialog23ClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {        
        // finish() only schedules the activity to close, so the removeDialog call on the next line
        // still runs.
        activity.finish();
        activity.removeDialog(23);
    }

    final MainActivity activity;
}
