/*
 * Selects black as the subtitle text color. It clears the color row through resetColorButtons,
 * marks its own button with the black-on background, and paints the preview text opaque black.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lanlaza.app.bach.R;

final class BlackColorClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        // The color is saved to preferences only while PlaybackPosition reports a changed
        // position. The button row and the preview text update either way.
        if(PlaybackPosition.getInstance().isPositionChanged())
        {
            fragment.preferences.setTextColor(0xff000000);
        }
        PlayerSettingsFragment.resetColorButtons(layout);
        colorButton.setBackgroundResource(R.drawable.black_on);
        fragment.subtitleTextView.setTextColor(0xff000000);
    }

    BlackColorClickListener(PlayerSettingsFragment settingsFragment, LinearLayout linearlayout, ImageButton imagebutton)
    {
        fragment = settingsFragment;
        layout = linearlayout;
        colorButton = imagebutton;
    }

    final PlayerSettingsFragment fragment;
    private final ImageButton colorButton;
    private final LinearLayout layout;
}
