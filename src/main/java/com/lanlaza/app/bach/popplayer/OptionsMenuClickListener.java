/*
 * Handles a tap on the display button of the settings screen: it computes where a popup should
 * appear, centred under the button, and hands type 0 and that position to the fragment's
 * settingsListener. It does nothing unless PlaybackPosition reports isPositionChanged and a
 * listener is set.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.TypedValue;
import android.view.View;

final class OptionsMenuClickListener implements View.OnClickListener {

    OptionsMenuClickListener(@SuppressWarnings("hiding") PlayerSettingsFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (PlaybackPosition.getInstance().isPositionChanged()) {
            if (host.settingsListener != null) {
                int[] location = new int[2];
                host.displayButton.getLocationOnScreen(location);
                // Horizontal centre of the button on screen, (2 × left + width) / 2; left 100 and
                // width 60 give 130.
                int x = (location[0] + location[0] + host.displayButton.getWidth()) / 2;

                // Vertical offset: three layout heights plus the status bar, minus the scroll
                // offset and 55dp. With heights 110, 200, 300, status bar 50, scrollY 100 and 55dp
                // at density 2 (110 px): 450.
                int height = host.topLayout.getHeight()
                             + host.dropboxLayout.getHeight()
                             + host.playbackOptionsLayout.getHeight()
                             +
                             ((MainActivity)host.getActivity()).getStatusBarHeight() - host.scrollView.getScrollY() -
                             (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, host.getResources().getDisplayMetrics());

                host.settingsListener.showAt(0, height, x);
            }
        }
    }

    @SuppressWarnings("hiding") final PlayerSettingsFragment host;

}
