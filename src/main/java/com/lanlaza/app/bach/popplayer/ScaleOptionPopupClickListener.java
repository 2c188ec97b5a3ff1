/*
 * Opens the settings popup with selector 0 beside the display button. It acts only while
 * PlaybackPosition reports a changed position and a settings listener exists. The x is the
 * button's center, and the y is the header bottom on screen less 55 dip.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.TypedValue;
import android.view.View;

final class ScaleOptionPopupClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        if(PlaybackPosition.getInstance().isPositionChanged() && fragment.settingsListener != null)
        {
            int location[] = new int[2];
            fragment.displayButton.getLocationOnScreen(location);
            int left = location[0];
            // Center of the display button. With left 300 and width 100 it gives (300 + 300 + 100)
            // / 2 = 350.
            int centerX = (location[0] + left + fragment.displayButton.getWidth()) / 2;
            int headerHeight = fragment.topLayout.getHeight() + fragment.dropboxLayout.getHeight() + fragment.playbackOptionsLayout.getHeight();
            int popupY = (((MainActivity)fragment.getActivity()).getStatusBarHeight() + headerHeight) - fragment.scrollView.getScrollY();
            // Unit 1 is dip, so 55 dip becomes device pixels before it is subtracted from popupY.
            int offset = (int)TypedValue.applyDimension(1, 55F, fragment.getResources().getDisplayMetrics());
            fragment.settingsListener.showAt(0, popupY - offset, centerX);
        }
    }

    ScaleOptionPopupClickListener(PlayerSettingsFragment settingsFragment)
    {
        fragment = settingsFragment;
    }

    final PlayerSettingsFragment fragment;
}
