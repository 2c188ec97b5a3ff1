/*
 * Click handler that closes the settings layout if it is open, clearing settingVisible, and then
 * asks the activity to show dialog 6.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class ShowDialogListener implements View.OnClickListener {

    final PlayerActivity activity;

    ShowDialogListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if(activity.settingVisible) {
            activity.settingLayout
                    .setVisibility(View.INVISIBLE);
            activity.settingLayout.requestLayout();
            activity.settingVisible = false;
        }
        // Dialog 6 is requested whether or not the settings were open.
        activity.showDialog(6);
    }
}
