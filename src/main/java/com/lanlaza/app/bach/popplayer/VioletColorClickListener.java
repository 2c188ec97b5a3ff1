/*
 * Selects violet as the subtitle text color. It clears the color row through resetColorButtons,
 * marks its own button with the violet-on background, and paints the preview text with the opaque
 * ARGB color 0xffee82ee.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lanlaza.app.bach.R;

final class VioletColorClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        // The color reaches preferences only while PlaybackPosition reports a changed position.
        // The button row and the preview text update on every click.
        if(PlaybackPosition.getInstance().isPositionChanged())
        {
            fragment.preferences.setTextColor(0xffee82ee);
        }
        PlayerSettingsFragment.resetColorButtons(layout);
        colorButton.setBackgroundResource(R.drawable.violet_on);
        fragment.subtitleTextView.setTextColor(0xffee82ee);
    }

    VioletColorClickListener(PlayerSettingsFragment settingsFragment, LinearLayout linearlayout, ImageButton imagebutton)
    {
        fragment = settingsFragment;
        layout = linearlayout;
        colorButton = imagebutton;
    }

    final PlayerSettingsFragment fragment;
    private final ImageButton colorButton;
    private final LinearLayout layout;
}
