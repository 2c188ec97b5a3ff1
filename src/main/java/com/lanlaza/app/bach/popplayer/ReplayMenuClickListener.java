/*
 * Handles a tap on the replay button of the settings screen: it computes a popup position centred
 * under the button and passes type 1 with it to the fragment's settingsListener. Only acts when
 * PlaybackPosition reports isPositionChanged and a listener is set.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.TypedValue;
import android.view.View;

final class ReplayMenuClickListener implements View.OnClickListener {

    ReplayMenuClickListener(@SuppressWarnings("hiding") PlayerSettingsFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (PlaybackPosition.getInstance().isPositionChanged()) {
            if (host.settingsListener != null) {
                int[] location = new int[2];
                host.replayButton.getLocationOnScreen(location);
                // Button centre on screen: left edge plus half the width, written as (2 × left +
                // width) / 2; left 40 and width 80 give 80.
                int x = (location[0] + location[0] + host.replayButton.getWidth()) / 2;

                // Same offset formula as OptionsMenuClickListener, so both popups open at the same
                // height and differ only in x and type.
                int height = host.topLayout.getHeight()
                             + host.dropboxLayout.getHeight()
                             + host.playbackOptionsLayout.getHeight()
                             +
                             ((MainActivity)host.getActivity()).getStatusBarHeight() - host.scrollView.getScrollY() -
                             (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, host.getResources().getDisplayMetrics());

                // Type 1 lets the receiver tell this popup from the display one (type 0).
                host.settingsListener.showAt(1, height, x);
            }
        }
    }

    @SuppressWarnings("hiding") final PlayerSettingsFragment host;

}
