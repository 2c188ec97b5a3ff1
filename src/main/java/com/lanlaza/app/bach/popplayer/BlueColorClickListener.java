/*
 * Applies blue as the subtitle color when its button is tapped. The preview text and the button
 * highlight always update. The color is saved to preferences only when the playback position
 * reports a change.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lanlaza.app.bach.R;

final class BlueColorClickListener implements View.OnClickListener {
    final PlayerSettingsFragment owner;
    private final LinearLayout layout;
    private final ImageButton button;

    BlueColorClickListener(PlayerSettingsFragment owner, LinearLayout layout, ImageButton button) {
        this.owner = owner;
        this.layout = layout;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        if(PlaybackPosition.getInstance().isPositionChanged()) {
            owner.preferences.setTextColor(Color.BLUE);
        }
        // Resetting before setting this background leaves the tapped button as the one shown
        // highlighted.
        owner.resetColorButtons(layout);
        button.setBackgroundResource(R.drawable.blue_on);
        owner.subtitleTextView.setTextColor(Color.BLUE);
    }
}
