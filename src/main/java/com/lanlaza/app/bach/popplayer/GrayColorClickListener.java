/*
 * Applies a gray subtitle color on tap. The preview text and the button highlight always update,
 * while the preference is saved only when the playback position reports a change.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lanlaza.app.bach.R;

final class GrayColorClickListener implements View.OnClickListener {
    final PlayerSettingsFragment owner;
    private final LinearLayout layout;
    private final ImageButton button;

    GrayColorClickListener(PlayerSettingsFragment owner, LinearLayout layout, ImageButton button) {
        this.owner = owner;
        this.layout = layout;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        if(PlaybackPosition.getInstance().isPositionChanged()) {
            // The same ARGB constant is used for the preview text below, so the saved color and
            // the shown color match.
            owner.preferences.setTextColor(0xFF808080);
        }
        owner.resetColorButtons(layout);
        button.setBackgroundResource(R.drawable.gray_on);
        owner.subtitleTextView.setTextColor(0xFF808080);
    }
}
