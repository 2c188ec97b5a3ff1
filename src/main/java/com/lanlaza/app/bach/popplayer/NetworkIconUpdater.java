/*
 * Sets the activity's network icon for one network state, run on the activity's handler when
 * NetworkStateListener posts it. Disconnected, wifi and mobile each get their own image.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.R;

final class NetworkIconUpdater implements Runnable {
    final NetworkStateListener listener;
    /**
     * Captured at construction, so the posted task shows the state that was reported.
     */
    private final NetworkType state;

    NetworkIconUpdater(final NetworkStateListener listener, final NetworkType state) {
        this.listener = listener;
        this.state = state;
    }

    @Override
    public final void run() {
        // A state other than these three leaves the icon unchanged.
        if (state == NetworkType.DISCONNECTED) {
            listener.activity.wifiImage.setImageResource(R.drawable.network_off);
        } else if (state == NetworkType.WIFI) {
            listener.activity.wifiImage.setImageResource(R.drawable.network_wifi);
        } else if (state == NetworkType.MOBILE) {
            listener.activity.wifiImage.setImageResource(R.drawable.network_three_g);
        }
    }
}
