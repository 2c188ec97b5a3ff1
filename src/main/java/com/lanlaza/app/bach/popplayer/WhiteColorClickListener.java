/*
 * Applies white as the subtitle color on tap. The preview and the button highlight always update,
 * and the preference is saved only when the playback position reports a change.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lanlaza.app.bach.R;

final class WhiteColorClickListener implements View.OnClickListener {
    final PlayerSettingsFragment owner;
    private final LinearLayout layout;
    private final ImageButton button;

    WhiteColorClickListener(PlayerSettingsFragment owner, LinearLayout layout, ImageButton button) {
        this.owner = owner;
        this.layout = layout;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        if(PlaybackPosition.getInstance().isPositionChanged()) {
            owner.preferences.setTextColor(Color.WHITE);
        }
        // Resetting before highlighting leaves only the tapped button marked as selected.
        owner.resetColorButtons(layout);
        button.setBackgroundResource(R.drawable.white_on);
        owner.subtitleTextView.setTextColor(Color.WHITE);
    }
}
