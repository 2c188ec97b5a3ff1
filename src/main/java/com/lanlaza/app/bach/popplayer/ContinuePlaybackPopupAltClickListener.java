/*
 * Opens the settings popup with selector 2 beside the continue-playback button. This happens only
 * while PlaybackPosition reports a changed position and the fragment has a settings listener.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.TypedValue;
import android.view.View;

final class ContinuePlaybackPopupAltClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        if(PlaybackPosition.getInstance().isPositionChanged() && fragment.settingsListener != null)
        {
            int location[] = new int[2];
            fragment.continuePlaybackButton.getLocationOnScreen(location);
            int left = location[0];
            // left equals location[0], so this is the button's horizontal center. With left 100
            // and width 60 it gives (100 + 100 + 60) / 2 = 130.
            int centerX = (location[0] + left + fragment.continuePlaybackButton.getWidth()) / 2;
            int headerHeight = fragment.topLayout.getHeight() + fragment.dropboxLayout.getHeight() + fragment.playbackOptionsLayout.getHeight();
            int popupY = (((MainActivity)fragment.getActivity()).getStatusBarHeight() + headerHeight) - fragment.scrollView.getScrollY();
            // Unit 1 is TypedValue's dip unit, so 55 dip is converted to pixels before it is
            // subtracted from popupY.
            int offset = (int)TypedValue.applyDimension(1, 55F, fragment.getResources().getDisplayMetrics());
            fragment.settingsListener.showAt(2, popupY - offset, centerX);
        }
    }

    ContinuePlaybackPopupAltClickListener(PlayerSettingsFragment settingsFragment)
    {
        fragment = settingsFragment;
    }

    final PlayerSettingsFragment fragment;
}
