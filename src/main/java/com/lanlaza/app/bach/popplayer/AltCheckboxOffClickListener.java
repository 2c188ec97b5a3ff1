/*
 * Turns subtitles off when clicked. The check button shows the off box, the uncheck button shows
 * the on box, and false is saved through the fragment's preferences.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.R;

final class AltCheckboxOffClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        fragment.subtitleCheckButton.setImageResource(R.drawable.checkbox_off);
        fragment.subtitleUncheckButton.setImageResource(R.drawable.checkbox_on);
        fragment.preferences.setEnableSubtitles(false);
    }

    AltCheckboxOffClickListener(PlayerSettingsFragment settingsFragment)
    {
        fragment = settingsFragment;
    }

    final PlayerSettingsFragment fragment;
}
