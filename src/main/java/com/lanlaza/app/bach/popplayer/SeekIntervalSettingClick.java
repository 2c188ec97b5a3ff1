/*
 * Click handler that positions, sizes and toggles the seek-interval settings popup. It stores the
 * arrow offset, the left and top position and the width in shared activity fields before calling
 * showPopup(5). A repeat click while this entry is selected only resets the selection.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.TypedValue;
import android.view.View;

final class SeekIntervalSettingClick implements View.OnClickListener {

    final PlayerActivity activity;

    SeekIntervalSettingClick(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int[] location = new int[2];
        int[] locationParent = new int[2];
        activity.settingLayout
                .getLocationOnScreen(locationParent);
        this.activity.seekIntervalButton
                .getLocationOnScreen(location);
        // The arrow offset is the button centre relative to settingLayout, e.g. x=500, parent
        // x=100, width 80 gives 440.
        activity.arrowOffset = (location[0] - locationParent[0])
                + (activity.seekIntervalButton
                .getWidth() / 2);

        activity.popupLeft = locationParent[0];
        // The top is the button's bottom edge plus 25dp converted to pixels.
        activity.popupTop = location[1]
                + activity.seekIntervalButton
                .getHeight()
                + (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 25, activity.getResources()
                        .getDisplayMetrics());

        // The width runs from popupLeft to the right screen edge, e.g. 1080 minus 100 gives 980.
        activity.popupWidth = activity.getScreenWidth()
                - activity.popupLeft;

        // Index 3 belongs to seek interval, and -1 means nothing is selected.
        if (activity.selectedIndex != 3) {
            activity.selectedIndex = 3;
            activity.showPopup(5);
        } else {
            activity.selectedIndex = -1;
        }
    }

}
