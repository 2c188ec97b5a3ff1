/*
 * Each click opens or closes the slide layout, with playerActive holding the current state.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class SwitchToggleClickListener implements View.OnClickListener {

    final StreamingFragment panel;

    SwitchToggleClickListener(final StreamingFragment panel) {
        this.panel = panel;
    }



    @Override
    public final void onClick(final View view) {
        // Closing stores position 0 and opening stores MainActivity.layoutMaxDx, so
        // PlaybackPosition matches the layout's end state. The flag flips last.
        if (this.panel.playerActive) {
            this.panel.activity.slideLayout(false, 99999);
            PlaybackPosition.getInstance().setPosition(0);
            this.panel.playerActive = false;
        } else {
            this.panel.activity.slideLayout(true, 99999);
            PlaybackPosition.getInstance().setPosition(MainActivity.layoutMaxDx);
            this.panel.playerActive = true;
        }
    }
}
