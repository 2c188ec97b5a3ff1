/*
 * Applies green as the subtitle color on tap. The preview and the button highlight always change,
 * and the preference is written only when the playback position reports a change.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lanlaza.app.bach.R;

final class GreenColorClickListener implements View.OnClickListener {
    final PlayerSettingsFragment owner;
    private final LinearLayout layout;
    private final ImageButton button;

    GreenColorClickListener(PlayerSettingsFragment owner, LinearLayout layout, ImageButton button) {
        this.owner = owner;
        this.layout = layout;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        if(PlaybackPosition.getInstance().isPositionChanged()) {
            owner.preferences.setTextColor(Color.GREEN);
        }
        // The reset runs before this button's background is set, so only the tapped button remains
        // highlighted.
        owner.resetColorButtons(layout);
        button.setBackgroundResource(R.drawable.green_on);
        owner.subtitleTextView.setTextColor(Color.GREEN);
    }
}
