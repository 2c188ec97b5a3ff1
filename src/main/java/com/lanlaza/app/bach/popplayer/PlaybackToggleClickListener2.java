/*
 * On a click, switches the cloud view mode between 0 and 1 and reopens the selected content in the
 * new mode. It does nothing unless the owner's reloading flag is set.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class PlaybackToggleClickListener2 implements View.OnClickListener {

    final CloudFragment owner;

    PlaybackToggleClickListener2(final CloudFragment owner) {
        this.owner = owner;
    }



    @Override
    public final void onClick(View v) {
        if (this.owner.reloading) {
            // Pages are reset first; the list is reset only when both contentText and
            // downloadLayout exist.
            this.owner.mainActivity.resetPages();
            if (this.owner.contentText != null && this.owner.downloadLayout != null) {
                this.owner.resetList();
            }
            // In both branches, findPopupById(5) runs after the mode change, then openContent gets
            // -1 and the current selectedContent. A mode other than 0 or 1 changes nothing.
            if (this.owner.playerManager.getCloudViewMode() == 0) {
                this.owner.playerManager.setCloudViewMode(1);
                this.owner.mainActivity.findPopupById(5);
                this.owner.openContent(-1, this.owner.selectedContent);
            } else if (this.owner.playerManager.getCloudViewMode() == 1) {
                this.owner.playerManager.setCloudViewMode(0);
                this.owner.mainActivity.findPopupById(5);
                this.owner.openContent(-1, this.owner.selectedContent);
            }
        }
    }
}
