/*
 * Click handler that places and toggles the continue-playback settings popup. It measures the
 * button against settingLayout on screen and stores the arrow offset and the popup's top-left
 * corner in shared activity fields. Then it opens popup 4, or clears the selection if this entry
 * was already selected.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.TypedValue;
import android.view.View;

final class ContinuePlaybackOpenClick implements View.OnClickListener {

    final PlayerActivity activity;

    ContinuePlaybackOpenClick(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int[] location = new int[2];
        int[] locationParent = new int[2];
        activity.settingLayout
                .getLocationOnScreen(locationParent);
        activity.continuePlaybackButton
                .getLocationOnScreen(location);
        // The arrow offset is the button's centre measured from settingLayout's left edge, e.g.
        // button at x=300, layout at x=100 and width 80 gives 200+40=240.
        activity.arrowOffset = (location[0] - locationParent[0])
                + (activity.continuePlaybackButton
                .getWidth() / 2);
        activity.popupLeft = locationParent[0];
        // The popup sits below the button with a 25dp gap converted to pixels, e.g. y=400, height
        // 60, density 2 gives 400+60+50=510.
        activity.popupTop = location[1]
                + activity.continuePlaybackButton
                .getHeight()
                + (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 25, activity.getResources()
                        .getDisplayMetrics());

        // selectedIndex 2 marks this entry, so a second click sets -1 and does not call showPopup.
        if (activity.selectedIndex != 2) {
            activity.selectedIndex = 2;
            activity.showPopup(4);
        } else {
            activity.selectedIndex = -1;
        }
    }

}
