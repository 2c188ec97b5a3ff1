package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    final PlayerActivity activity;

    SystemUiListener(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Acts only when getSdkUiLevel() is 1. Level 2 hides the bars through SystemUiVisibilityTask
     * instead.
     */
    public void onSystemUiVisibilityChange(int visibility) {
        // When the system bars reappear and the screen is not locked, toggle the overlay
        if (PlayerActivity.getSystemUiMode() == 1 && visibility == 0 && !activity.locked) {
            activity.setOverlayVisible(!activity.overlayVisible);
        }
    }

}
