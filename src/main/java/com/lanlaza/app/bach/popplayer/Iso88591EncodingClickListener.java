/*
 * Selects ISO 8859-1 subtitle encoding on tap, only when the playback position reports a change.
 * It then resets the encoding buttons in the layout, whitens this option's label and saves
 * "ISO8859_1" to preferences.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class Iso88591EncodingClickListener implements View.OnClickListener {
    final PlayerSettingsFragment owner;
    private final LinearLayout layout;
    private final TextView textView;

    Iso88591EncodingClickListener(PlayerSettingsFragment owner, LinearLayout layout, TextView textView) {
        this.owner = owner;
        this.layout = layout;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        if(PlaybackPosition.getInstance().isPositionChanged()) {
            owner.resetEncodingButtons(layout);
            textView.setTextColor(Color.WHITE);
            owner.preferences.setTextEncoding("ISO8859_1");
        }
    }
}
