/*
 * Opens the settings popup with selector 1 beside the replay button. It needs a changed
 * PlaybackPosition and a non-null settings listener. The x is the button's center, and the y is
 * the header bottom on screen less 55 dip.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.TypedValue;
import android.view.View;

final class ReplayOptionPopupClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        if(PlaybackPosition.getInstance().isPositionChanged() && fragment.settingsListener != null)
        {
            int location[] = new int[2];
            fragment.replayButton.getLocationOnScreen(location);
            int left = location[0];
            // Center of the replay button. With left 10 and width 50 it gives (10 + 10 + 50) / 2 =
            // 35.
            int centerX = (location[0] + left + fragment.replayButton.getWidth()) / 2;
            int headerHeight = fragment.topLayout.getHeight() + fragment.dropboxLayout.getHeight() + fragment.playbackOptionsLayout.getHeight();
            int popupY = (((MainActivity)fragment.getActivity()).getStatusBarHeight() + headerHeight) - fragment.scrollView.getScrollY();
            // Unit 1 is dip, so the 55 dip offset is scaled by the display density before it is
            // subtracted.
            int offset = (int)TypedValue.applyDimension(1, 55F, fragment.getResources().getDisplayMetrics());
            fragment.settingsListener.showAt(1, popupY - offset, centerX);
        }
    }

    ReplayOptionPopupClickListener(PlayerSettingsFragment settingsFragment)
    {
        fragment = settingsFragment;
    }

    final PlayerSettingsFragment fragment;
}
