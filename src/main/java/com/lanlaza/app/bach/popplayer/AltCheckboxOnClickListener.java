/*
 * Turns subtitles on when clicked. The check button shows the on box, the uncheck button shows the
 * off box, and true is saved through the fragment's preferences.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.R;

final class AltCheckboxOnClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        fragment.subtitleCheckButton.setImageResource(R.drawable.checkbox_on);
        fragment.subtitleUncheckButton.setImageResource(R.drawable.checkbox_off);
        fragment.preferences.setEnableSubtitles(true);
    }

    AltCheckboxOnClickListener(PlayerSettingsFragment settingsFragment)
    {
        fragment = settingsFragment;
    }

    final PlayerSettingsFragment fragment;
}
