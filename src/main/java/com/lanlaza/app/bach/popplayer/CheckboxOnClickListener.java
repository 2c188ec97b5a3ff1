package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.R;

final class CheckboxOnClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        // The two buttons act as a pair: exactly one shows checkbox_on, and the auto-hide setting
        // follows it.
        fragment.autohideCheckButton.setImageResource(R.drawable.checkbox_on);
        fragment.autohideUncheckButton.setImageResource(R.drawable.checkbox_off);
        fragment.preferences.setEnableAutohide(true);
    }

    CheckboxOnClickListener(PlayerSettingsFragment settingsFragment)
    {
        fragment = settingsFragment;
    }

    final PlayerSettingsFragment fragment;
}
