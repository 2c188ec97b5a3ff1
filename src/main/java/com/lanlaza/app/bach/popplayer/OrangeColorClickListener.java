/*
 * Applies orange as the subtitle color on tap. The preview and the button highlight always update,
 * and the preference is saved only when the playback position reports a change.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lanlaza.app.bach.R;

final class OrangeColorClickListener implements View.OnClickListener {
    final PlayerSettingsFragment owner;
    private final LinearLayout layout;
    private final ImageButton button;

    OrangeColorClickListener(PlayerSettingsFragment owner, LinearLayout layout, ImageButton button) {
        this.owner = owner;
        this.layout = layout;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        if(PlaybackPosition.getInstance().isPositionChanged()) {

            // This is the same opaque ARGB value as the local used for the preview below; the two
            // must match for the saved color to equal the shown one.
            int orange = 0xFFFFA500;
            owner.preferences.setTextColor(orange);
        }
        // Resetting first leaves only the tapped button highlighted.
        owner.resetColorButtons(layout);
        button.setBackgroundResource(R.drawable.orange_on);

        int orange = 0xFFFFA500;
        owner.subtitleTextView.setTextColor(orange);
    }
}
