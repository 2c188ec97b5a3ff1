/*
 * Click handler that slides the main layout open or closed unless the fragment is reloading. It
 * keeps isUpdateMatched and the shared PlaybackPosition in step: closing stores position 0, and
 * opening stores MainActivity.layoutMaxDx.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	final LocalFileFragment fragment;

	ToggleClickListener(final LocalFileFragment owner) {
		fragment = owner;
	}

	@Override
	public final void onClick(View view) {
		if (!fragment.isReloading)
			if (fragment.isUpdateMatched) {
				fragment.mainActivity.slideLayout(false, 99999);
				PlaybackPosition.getInstance().setPosition(0);
				fragment.isUpdateMatched = false;
			} else {
				fragment.mainActivity.slideLayout(true, 99999);
				PlaybackPosition.getInstance().setPosition(MainActivity.layoutMaxDx);
				fragment.isUpdateMatched = true;
			}
	}
}
