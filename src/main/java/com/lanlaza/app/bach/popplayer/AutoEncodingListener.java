/*
 * Click handler for the automatic subtitle encoding option. It asks the activity to clear the
 * language label colours, marks its own label white, stores "auto" as the encoding preference and
 * re-decodes the subtitle with it.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.TextView;

final class AutoEncodingListener implements View.OnClickListener {

    final PlayerActivity activity;
    private final TextView label;

    AutoEncodingListener(PlayerActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    public final void onClick(View v) {
        activity.clearLanguageButtonColors();
        label.setTextColor(0xFFFFFFFF);
        activity.preference.setTextEncoding("auto");
        activity.decodeSubtitle();
    }
}
