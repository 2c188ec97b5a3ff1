package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.R;

final class CheckboxOffClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        // This is the mirror of the check button: the images swap and auto-hide is stored as
        // false.
        fragment.autohideCheckButton.setImageResource(R.drawable.checkbox_off);
        fragment.autohideUncheckButton.setImageResource(R.drawable.checkbox_on);
        fragment.preferences.setEnableAutohide(false);
    }

    CheckboxOffClickListener(PlayerSettingsFragment settingsFragment)
    {
        fragment = settingsFragment;
    }

    final PlayerSettingsFragment fragment;
}
