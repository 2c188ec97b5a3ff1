/*
 * On a click, flips the streaming view mode between 0 and 1 and then reloads the streaming list.
 * The reload's sort argument comes from the saved sort mode. Nothing happens until contentLoaded
 * is set.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.filemanager.StorageType;

final class ToggleClickListener2 implements View.OnClickListener {

    final StreamingFragment panel;

    ToggleClickListener2(final StreamingFragment panel) {
        this.panel = panel;
    }



    @Override
    public final void onClick(View v) {
        if (this.panel.contentLoaded) {
            // Pages are reset before the mode changes, and findPopupById(4) follows each mode
            // change.
            this.panel.activity.resetPages();
            if (this.panel.settings.getStreamingViewMode() == 0) {
                this.panel.settings.setStreamingViewMode(1);
                this.panel.activity.findPopupById(4);
                // Sort mode maps to the loadList argument as 0 to 0, 1 to 1 and 7 to 2. For
                // example, a saved mode of 7 reloads with 2. Any other sort mode skips the reload.
                switch (this.panel.settings.getStreamingSortMode()) {
                    case 0:
                        this.panel.activity.loadList(StorageType.STREAMING, 0, true, true);
                        break;
                    case 1:
                        this.panel.activity.loadList(StorageType.STREAMING, 1, true, true);
                        break;
                    case 7:
                        this.panel.activity.loadList(StorageType.STREAMING, 2, true, true);
                        break;
                }
            } else {
                // Every view mode other than 0 lands here, so any value besides 0 becomes 0. The
                // reload then follows the same sort mapping as the branch above.
                this.panel.settings.setStreamingViewMode(0);
                this.panel.activity.findPopupById(4);
                switch (this.panel.settings.getStreamingSortMode()) {
                    case 0:
                        this.panel.activity.loadList(StorageType.STREAMING, 0, true, true);
                        break;
                    case 1:
                        this.panel.activity.loadList(StorageType.STREAMING, 1, true, true);
                        break;
                    case 7:
                        this.panel.activity.loadList(StorageType.STREAMING, 2, true, true);
                        break;
                }
            }
        }
    }
}
