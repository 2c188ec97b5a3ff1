/*
 * Opens the seek-interval popup near its button when tapped, provided the playback position
 * reports a change and the fragment has a settings listener. The popup's x is the button's
 * horizontal centre on screen. Its y adds the heights of the three layouts above, plus the status
 * bar, then subtracts the scroll offset and 55 dp.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.TypedValue;
import android.view.View;

final class SeekIntervalPopupClickListener implements View.OnClickListener {
    final PlayerSettingsFragment owner;

    SeekIntervalPopupClickListener(PlayerSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if(PlaybackPosition.getInstance().isPositionChanged()) {
            if(owner.settingsListener != null) {
                int[] location = new int[2];
                owner.seekIntervalButton.getLocationOnScreen(location);

                int left = location[0];
                int right = location[0] + owner.seekIntervalButton.getWidth();
                // For example, a button at screen x 100 with width 60 gives left 100, right 160
                // and pointX 130.
                int pointX = (left + right) / 2;
                // The cast requires the hosting activity to be a MainActivity. The 55 dp is
                // converted to pixels with the screen density, so it is 110 px at density 2.0.
                int pointY = owner.topLayout.getHeight()
                             + owner.dropboxLayout.getHeight()
                             + owner.playbackOptionsLayout.getHeight()
                             + ((MainActivity)owner.getActivity()).getStatusBarHeight()
                             - owner.scrollView.getScrollY()
                             - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55,
                                     owner.getResources().getDisplayMetrics());

                // pointY is passed before pointX.
                owner.settingsListener.showAt(3, pointY, pointX);
            }
        }
    }
}
