/*
 * Keeps the shared seek interval in step with a seek bar. Each progress change updates the static
 * MainActivity.seekInterval and its label. Releasing the bar saves the value to settings and
 * passes it to the settings fragment if that fragment is current.
 */
package com.lanlaza.app.bach.popplayer;

import android.widget.SeekBar;
import android.widget.TextView;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;
    private final TextView progressText;

    SeekBarListener(MainActivity activity, TextView progressText) {
        super();
        this.activity = activity;
        this.progressText = progressText;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 and 1 both become 1, so the interval is never below 1. For example, progress
        // 0 shows 1 and progress 15 shows 15.
        if (progress == 0 || progress == 1) {
            MainActivity.seekInterval = 1;
        } else {
            MainActivity.seekInterval = progress;
        }
        this.progressText.setText("" + MainActivity.seekInterval);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The value is saved only when a touch ends, so progress changes made without a touch are
        // not stored here.
        activity.playerSettings.setSeekInterval(MainActivity.seekInterval);
        this.progressText.setText("" + MainActivity.seekInterval);
        if (activity.currentFragment != null && activity.currentFragment instanceof PlayerSettingsFragment) {
            ((PlayerSettingsFragment)activity.currentFragment).setSeekInterval(MainActivity.seekInterval);
        }
    }
}
