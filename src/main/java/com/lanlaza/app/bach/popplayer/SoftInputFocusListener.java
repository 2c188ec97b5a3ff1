/*
 * Sets the dialog window to SOFT_INPUT_STATE_ALWAYS_VISIBLE once the watched view gains focus.
 * Losing focus leaves the mode as it is.
 */
package com.lanlaza.app.bach.popplayer;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

// 포커스를 얻으면 소프트 키보드가 항상 보이도록 한다.
final class SoftInputFocusListener implements View.OnFocusChangeListener {

	final MainActivity activity;

	private final Dialog dialog;

	SoftInputFocusListener(MainActivity mainActivity, Dialog paramDialog) {
		activity = mainActivity;
		this.dialog = paramDialog;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
}
