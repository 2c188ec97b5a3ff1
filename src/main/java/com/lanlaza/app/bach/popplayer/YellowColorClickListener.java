/*
 * Applies yellow as the subtitle color on tap. The preview text and the button highlight always
 * change, while the preference is saved only when the playback position reports a change.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lanlaza.app.bach.R;

final class YellowColorClickListener implements View.OnClickListener {
    final PlayerSettingsFragment owner;
    private final LinearLayout layout;
    private final ImageButton button;

    YellowColorClickListener(PlayerSettingsFragment owner, LinearLayout layout, ImageButton button) {
        this.owner = owner;
        this.layout = layout;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        if(PlaybackPosition.getInstance().isPositionChanged()) {
            owner.preferences.setTextColor(Color.YELLOW);
        }
        // The reset comes first, so the tapped button is the one left highlighted.
        owner.resetColorButtons(layout);
        button.setBackgroundResource(R.drawable.yellow_on);
        owner.subtitleTextView.setTextColor(Color.YELLOW);
    }
}
