/*
 * Applies red as the subtitle color on tap. The preview text and the button highlight always
 * update, while the preference is saved only when the playback position reports a change.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lanlaza.app.bach.R;

final class RedColorClickListener implements View.OnClickListener {
    final PlayerSettingsFragment owner;
    private final LinearLayout layout;
    private final ImageButton button;

    RedColorClickListener(PlayerSettingsFragment owner, LinearLayout layout, ImageButton button) {
        this.owner = owner;
        this.layout = layout;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        if(PlaybackPosition.getInstance().isPositionChanged()) {
            owner.preferences.setTextColor(Color.RED);
        }
        // The reset runs before this button is highlighted, so the tapped button is the only one
        // left on.
        owner.resetColorButtons(layout);
        button.setBackgroundResource(R.drawable.red_on);
        owner.subtitleTextView.setTextColor(Color.RED);
    }
}
