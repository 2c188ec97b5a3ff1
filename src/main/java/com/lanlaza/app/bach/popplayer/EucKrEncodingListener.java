/*
 * Click handler for the EUC_KR subtitle encoding option. It asks the activity to clear the
 * language label colours, marks its own label white, stores "EUC_KR" as the encoding preference
 * and re-decodes the subtitle.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.TextView;

final class EucKrEncodingListener implements View.OnClickListener {

    final PlayerActivity activity;
    private final TextView label;

    EucKrEncodingListener(PlayerActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    public final void onClick(View v) {
        activity.clearLanguageButtonColors();
        label.setTextColor(0xFFFFFFFF);
        activity.preference.setTextEncoding("EUC_KR");
        activity.decodeSubtitle();
    }
}
