/*
 * Handles a tap on the automatic subtitle-encoding option. It resets the encoding buttons in the
 * given layout through the owning fragment, highlights this option's label and saves "auto" as the
 * encoding preference.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AutoEncodingClickListener implements View.OnClickListener {
    final PlayerSettingsFragment owner;
    private final LinearLayout layout;
    private final TextView textView;

    AutoEncodingClickListener(PlayerSettingsFragment owner, LinearLayout layout, TextView textView) {
        this.owner = owner;
        this.layout = layout;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
            // No playback-position check guards this update, so it runs on every tap. The reset
            // comes first so that this label ends up white whatever the reset sets.
            owner.resetEncodingButtons(layout);
            textView.setTextColor(Color.WHITE);
            owner.preferences.setTextEncoding("auto");
    }
}
