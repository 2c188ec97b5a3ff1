/*
 * Click handler that switches the main activity to the streaming page, but only while backEnabled
 * allows a view change. It clears popup state, selects tab 4, focuses page fragment 4 and records
 * the previous page as the popup mode. It then loads the streaming list with an order taken from
 * the streaming sort mode.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.StorageType;

final class StreamingMenuClickListener implements View.OnClickListener {
	final MainActivity activity;

	StreamingMenuClickListener(final MainActivity owner) {
		activity = owner;
	}

	@Override
	public final void onClick(View view) {
		VenusLog.debug("MainActivity", (new StringBuilder("mMenuStreamingButton is clicked... mIsPossibleToChangeView : ")).append(activity.backEnabled).toString());
		if (activity.backEnabled) {
			MainActivity.clearPopupState(activity);
			if (activity.pageType == 5) {
				activity.fileManager.getListStatus(StorageType.DROPBOX);
			}
			MainActivity.popupMenu.selectTab(4);
			activity.focusFragment(activity.pageFragments[4]);
			// setPopupMode receives the old pageType, so this call must come before pageType is
			// set to 4.
			activity.setPopupMode(activity.pageType);
			activity.pageType = 4;
			// The mapping is 0 to 0, 1 to 1 and 7 to 2, so unlike local loading, sort mode 1 gives
			// order 1.
			switch (activity.playerSettings.getStreamingSortMode()) {
			case 0: {
				activity.fileManager.loadList(StorageType.STREAMING, 0, true, true);
				break;
			}
			case 1: {
				activity.fileManager.loadList(StorageType.STREAMING, 1, true, true);
				break;
			}
			case 7: {
				activity.fileManager.loadList(StorageType.STREAMING, 2, true, true);
				break;
			}
			default:
				break;
			}
		}
	}
}
