/*
 * Cycles the video scale mode on each click: fit to screen, fill screen, original size, then back
 * to fit. Each step sets the activity's mode field, the button image, the video scaling and the
 * audio skin image's scale type. It then stores a display code in preferences.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.ScaleMode;

final class ScaleTypeClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    ScaleTypeClickListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Scale Mode
        if (activity.scaleMode == ScaleMode.FIT_TO_SCREEN) {
            activity.scaleMode = ScaleMode.FILL_SCREEN;
            activity.scaleModeButton.setImageResource(R.drawable.scale_all_off);
            activity.setScaleMode(ScaleMode.FILL_SCREEN);
            // The audio skin image follows the same mode: FIT_XY stretches it to fill, CENTER
            // shows it unscaled, and FIT_CENTER keeps its aspect inside the view.
            activity.audioSkin.setScaleType(ImageView.ScaleType.FIT_XY);
            activity.preference.setDisplayMode(1);
        } else if (activity.scaleMode == ScaleMode.FILL_SCREEN) {
            activity.scaleMode = ScaleMode.ORIGINAL_SIZE;
            activity.scaleModeButton.setImageResource(R.drawable.scale_origin_off);
            activity.setScaleMode(ScaleMode.ORIGINAL_SIZE);
            activity.audioSkin.setScaleType(ImageView.ScaleType.CENTER);
            activity.preference.setDisplayMode(2);
        } else {
            activity.scaleMode = ScaleMode.FIT_TO_SCREEN;
            activity.scaleModeButton.setImageResource(R.drawable.scale_off);
            activity.setScaleMode(ScaleMode.FIT_TO_SCREEN);
            activity.audioSkin.setScaleType(ImageView.ScaleType.FIT_CENTER);
            activity.preference.setDisplayMode(0);
        }
    }
}
