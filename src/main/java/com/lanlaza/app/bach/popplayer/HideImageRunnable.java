/*
 * Hides the artwork view if it exists, hides the gesture overlay and marks lyrics as unavailable.
 * NewIntentUiUpdater then shows no lyric views until AlbumArtUpdater finds lyrics again.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class HideImageRunnable implements Runnable {
    final PlayerActivity activity;

    HideImageRunnable(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.audioSkin != null) {
            activity.audioSkin.setVisibility(View.INVISIBLE);
        }
        activity.hideGestureOverlay();
        activity.lyricsAvailable = false;
    }
}
