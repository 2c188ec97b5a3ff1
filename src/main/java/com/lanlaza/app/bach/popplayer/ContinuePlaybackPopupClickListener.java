/*
 * Opens the settings popup with selector 2 next to the continue-playback button when clicked. It
 * does nothing unless PlaybackPosition reports a changed position and a settings listener is set.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.TypedValue;
import android.view.View;

final class ContinuePlaybackPopupClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        if(PlaybackPosition.getInstance().isPositionChanged() && fragment.settingsListener != null)
        {
            int location[] = new int[2];
            fragment.continuePlaybackButton.getLocationOnScreen(location);
            int left = location[0];
            // Horizontal center of the button. With left 40 and width 80 it gives (40 + 40 + 80) /
            // 2 = 80.
            int centerX = (location[0] + left + fragment.continuePlaybackButton.getWidth()) / 2;
            int headerHeight = fragment.topLayout.getHeight() + fragment.dropboxLayout.getHeight() + fragment.playbackOptionsLayout.getHeight();
            // The status bar and the three header layouts are summed, then the scroll offset is
            // removed, so scrolling down by 100 lifts the y by 100.
            int popupY = (((MainActivity)fragment.getActivity()).getStatusBarHeight() + headerHeight) - fragment.scrollView.getScrollY();
            int offset = (int)TypedValue.applyDimension(1, 55F, fragment.getResources().getDisplayMetrics());
            fragment.settingsListener.showAt(2, popupY - offset, centerX);
        }
    }

    ContinuePlaybackPopupClickListener(PlayerSettingsFragment settingsFragment)
    {
        fragment = settingsFragment;
    }

    final PlayerSettingsFragment fragment;
}
