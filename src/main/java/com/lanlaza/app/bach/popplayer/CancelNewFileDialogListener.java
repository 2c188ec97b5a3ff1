/*
 * On cancel, resets the current fragment's list and removes dialog 25, the same dialog
 * NewFileClickListener closes.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class CancelNewFileDialogListener implements View.OnClickListener {

	final MainActivity activity;

	CancelNewFileDialogListener(MainActivity mainActivity) {
    	activity = mainActivity;
    }

	@Override
	public final void onClick(View view) {
		activity.currentFragment.resetList();
		activity.removeDialog(25);
	}
}
