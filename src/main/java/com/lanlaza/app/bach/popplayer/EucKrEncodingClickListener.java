/*
 * Selects EUC-KR subtitle encoding on tap, but only when the playback position reports a change.
 * When it does, the encoding buttons in the layout are reset, this option's label turns white and
 * "EUC_KR" is saved to preferences.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class EucKrEncodingClickListener implements View.OnClickListener {
    final PlayerSettingsFragment owner;
    private final LinearLayout layout;
    private final TextView textView;

    EucKrEncodingClickListener(PlayerSettingsFragment owner, LinearLayout layout, TextView textView) {
        this.owner = owner;
        this.layout = layout;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        if(PlaybackPosition.getInstance().isPositionChanged()) {
            owner.resetEncodingButtons(layout);
            textView.setTextColor(Color.WHITE);
            owner.preferences.setTextEncoding("EUC_KR");
        }
    }
}
