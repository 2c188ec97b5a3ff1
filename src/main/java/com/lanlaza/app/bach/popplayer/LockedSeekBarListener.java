package com.lanlaza.app.bach.popplayer;

import android.widget.SeekBar;

// Puts the bar back to where the drag started, so the user cannot move it
final class LockedSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final PlayerActivity activity;
    int savedProgress;

    LockedSeekBarListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Records the progress at touch start. onProgressChanged snaps back to this value.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.savedProgress = seekBar.getProgress();
    }

    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Only user moves are undone. The setProgress call reports fromUser false, so it does not
        // undo itself again.
        if (fromUser) {
            seekBar.setProgress(this.savedProgress);
        }
    }
}
