/*
 * Opens the owning activity's dialog with id 8 on tap, but only when the playback position reports
 * a change.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
    final PlayerSettingsFragment owner;

    ShowDialogClickListener(PlayerSettingsFragment owner) {
        this.owner = owner;
    }

	@Override
	public final void onClick(View v) {
        if(PlaybackPosition.getInstance().isPositionChanged()) {
            owner.activity.showDialog(8);
        }
	}
}
