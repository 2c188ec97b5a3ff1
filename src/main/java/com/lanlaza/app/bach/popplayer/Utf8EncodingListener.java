/*
 * Click handler for the UTF-8 subtitle encoding option. It asks the activity to clear the language
 * label colours, marks its own label white, stores "UTF-8" as the encoding preference and
 * re-decodes the subtitle.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.TextView;

final class Utf8EncodingListener implements View.OnClickListener {

    final PlayerActivity activity;
    private final TextView label;

    Utf8EncodingListener(PlayerActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    public final void onClick(View v) {
        activity.clearLanguageButtonColors();
        label.setTextColor(0xFFFFFFFF);
        activity.preference.setTextEncoding("UTF-8");
        activity.decodeSubtitle();
    }
}
