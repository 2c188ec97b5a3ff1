/*
 * Click handler that opens SearchActivity for a result, with request code 0. When the activity is
 * on page type 5, it first queries the Dropbox list status.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.view.View;

import com.lanlaza.filemanager.StorageType;

final class SearchClickListener implements View.OnClickListener {
	final MainActivity activity;

	SearchClickListener(final MainActivity owner) {
		activity = owner;
	}

	@Override
	public final void onClick(View view) {
		if (activity.pageType == 5) {
			activity.fileManager.getListStatus(StorageType.DROPBOX);
		}
		Intent intent = new Intent(activity, SearchActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
