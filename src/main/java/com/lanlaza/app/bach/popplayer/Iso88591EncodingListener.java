/*
 * Click handler for the ISO8859_1 subtitle encoding option. It asks the activity to clear the
 * language label colours, marks its own label white, stores "ISO8859_1" as the encoding preference
 * and re-decodes the subtitle.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.TextView;

final class Iso88591EncodingListener implements View.OnClickListener {

    final PlayerActivity activity;
    private final TextView label;

    Iso88591EncodingListener(PlayerActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    public final void onClick(View v) {
        activity.clearLanguageButtonColors();
        label.setTextColor(0xFFFFFFFF);
        activity.preference.setTextEncoding("ISO8859_1");
        activity.decodeSubtitle();
    }
}
