package com.lanlaza.app.bach.widget;

import android.view.View;

/**
 * Play/pause button of a NexOneFingerController: swaps its icon and tells the StateListener.
 */
final class ToggleIconClickListener implements View.OnClickListener {

    final NexOneFingerController controller;
    private boolean paused = false;

    ToggleIconClickListener(NexOneFingerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        paused = !paused;
        controller.playPauseButton.setImageResource(paused
                ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
        if (controller.controlListener != null) {
            if (paused) {
                controller.controlListener.hide();
            } else {
                controller.controlListener.show();
            }
        }
    }
}
