/*
 * After a scan that followed no completed rename, shows dialog 21 on page type 1, or on page type
 * 7 when the search sort mode is 5.
 */
package com.lanlaza.app.bach.popplayer;

final class ShowPromptRunnable implements Runnable {

	final FileScanClient owner;

	ShowPromptRunnable(FileScanClient fileScanClient) {
		owner = fileScanClient;
	}

	@Override
	public final void run() {
		if (owner.activity.pageType == 1) {
			owner.activity.showDialog(21);
		} else if (owner.activity.pageType == 7
				&& owner.activity.playerSettings.getSearchSortMode() == 5) {
			owner.activity.showDialog(21);
		}
	}
}
