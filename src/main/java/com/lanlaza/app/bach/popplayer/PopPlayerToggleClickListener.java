/*
 * Toggles the sliding layout from the favorite panel. When playing is true it slides the layout
 * closed and publishes position 0. Otherwise it slides it open to layoutMaxDx, and playing flips
 * to match.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class PopPlayerToggleClickListener implements View.OnClickListener {
    final FavoriteFragment panel;
    
    PopPlayerToggleClickListener(FavoriteFragment fragmentPanel) {
        panel = fragmentPanel;
    }

    @Override
    public final void onClick(View v) {
        if(panel.playing) {
            panel.activity.slideLayout(false, 99999);
            // Publishing the position lets PlaybackPosition observers such as LandingFragment
            // update their own open flag.
            PlaybackPosition.getInstance().setPosition(0);
            panel.playing = false;
        }
        else {
            panel.activity.slideLayout(true, 99999);
            PlaybackPosition.getInstance().setPosition(MainActivity.layoutMaxDx);
            panel.playing = true;
        }
    }

}
