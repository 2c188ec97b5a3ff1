/*
 * Opens the settings popup with selector 3 beside the seek-interval button once PlaybackPosition
 * reports a changed position and a settings listener is set. The x is the button's center, and the
 * y is the on-screen top of the settings rows less 55 dip.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.TypedValue;
import android.view.View;

final class PopupAnchorClickListener2 implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        if(PlaybackPosition.getInstance().isPositionChanged() && fragment.settingsListener != null)
        {
            int location[] = new int[2];
            fragment.seekIntervalButton.getLocationOnScreen(location);
            int left = location[0];
            // left equals location[0], so this centers on the button. With left 200 and width 40
            // it gives (200 + 200 + 40) / 2 = 220.
            int centerX = (location[0] + left + fragment.seekIntervalButton.getWidth()) / 2;
            int headerHeight = fragment.topLayout.getHeight() + fragment.dropboxLayout.getHeight() + fragment.playbackOptionsLayout.getHeight();
            // Requires getActivity() to return a MainActivity. Status bar 50 plus header 300 minus scroll
            // 100 gives 250.
            int popupY = (((MainActivity)fragment.getActivity()).getStatusBarHeight() + headerHeight) - fragment.scrollView.getScrollY();
            // Unit 1 is dip, so at a display density of 2 the 55 dip offset becomes 110 px.
            int offset = (int)TypedValue.applyDimension(1, 55F, fragment.getResources().getDisplayMetrics());
            fragment.settingsListener.showAt(3, popupY - offset, centerX);
        }
    }

    PopupAnchorClickListener2(PlayerSettingsFragment settingsFragment)
    {
        fragment = settingsFragment;
    }

    final PlayerSettingsFragment fragment;
}
