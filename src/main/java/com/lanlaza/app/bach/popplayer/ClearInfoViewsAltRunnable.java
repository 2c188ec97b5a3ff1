/*
 * Hides the lyric text, its scroll container and the artwork view of a PlayerActivity, and clears
 * the subtitle text by setting it to null. It changes views directly, so as with any Android view
 * update it must run on the UI thread.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class ClearInfoViewsAltRunnable implements Runnable {
    final PlayerActivity activity;

    ClearInfoViewsAltRunnable(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.lyricView.setVisibility(View.INVISIBLE);
        activity.lyricScrollView.setVisibility(View.INVISIBLE);
        activity.audioSkin.setVisibility(View.INVISIBLE);
        activity.subtitleText.setText((CharSequence) null);
    }
}
