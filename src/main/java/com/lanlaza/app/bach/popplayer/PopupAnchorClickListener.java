/*
 * Places the seek-interval popup under its button and toggles it. arrowOffset is the button's x
 * relative to settingLayout plus half its width, so a layout at x 20 and a button at x 220 that is
 * 60 wide give 230. popupTop is the button's bottom plus 25 converted by applyDimension with unit
 * 1 (dip) for the display's density.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.TypedValue;
import android.view.View;

final class PopupAnchorClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PopupAnchorClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int[] popupPosition2 = new int[2];
        int[] popupPosition = new int[2];
        activity.settingLayout.getLocationOnScreen(popupPosition);
        activity.seekIntervalButton.getLocationOnScreen(popupPosition2);
        activity.arrowOffset = (popupPosition2[0] - popupPosition[0]) + (activity.seekIntervalButton.getWidth() / 2);
        activity.popupLeft = popupPosition[0];
        activity.popupTop = popupPosition2[1] + activity.seekIntervalButton.getHeight() + ((int) TypedValue.applyDimension(1, 25.0f, activity.getResources().getDisplayMetrics()));

        // selectedIndex 3 marks this popup as chosen. A first click sets it and calls
        // showPopup(5), and a second click sets -1 without calling showPopup.
        if (activity.selectedIndex != 3) {
            activity.selectedIndex = 3;
            activity.showPopup(5);
        } else {
            activity.selectedIndex = -1;
        }
    }
}
