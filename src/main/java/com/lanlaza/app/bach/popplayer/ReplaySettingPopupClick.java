/*
 * Click handler that positions, sizes and toggles the replay settings popup. It stores the arrow
 * offset, the left and top position and the width in shared activity fields before calling
 * showPopup(3). A repeat click while replay is selected only resets the selection.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.TypedValue;
import android.view.View;

final class ReplaySettingPopupClick implements View.OnClickListener {

    final PlayerActivity activity;

    ReplaySettingPopupClick(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int[] location = new int[2];
        int[] locationParent = new int[2];
        activity.settingLayout
                .getLocationOnScreen(locationParent);
        this.activity.replaySettingButton
                .getLocationOnScreen(location);
        // The arrow offset is the button centre relative to settingLayout, e.g. x=250, parent
        // x=50, width 60 gives 230.
        activity.arrowOffset = (location[0] - locationParent[0])
                + (activity.replaySettingButton
                .getWidth() / 2);
        activity.popupLeft = locationParent[0];

        // The top is the button's bottom edge plus 25dp converted to pixels.
        activity.popupTop = location[1]
                + activity.replaySettingButton
                .getHeight()
                + (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 25, activity.getResources()
                        .getDisplayMetrics());

        // The width runs from popupLeft to the right screen edge, e.g. a screen of 720 and a left
        // of 50 gives 670.
        activity.popupWidth = activity.getScreenWidth()
                - activity.popupLeft;
        // Index 1 belongs to replay, and -1 means nothing is selected.
        if (activity.selectedIndex != 1) {
            activity.selectedIndex = 1;
            activity.showPopup(3);
        } else {
            activity.selectedIndex = -1;
        }
    }

}
