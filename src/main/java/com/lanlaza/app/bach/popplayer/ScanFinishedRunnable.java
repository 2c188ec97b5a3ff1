/*
 * Posted through the activity's uiHandler after MediaFileScanner finishes the storage root. It
 * marks the scan as over and, if the activity is resumed, reloads the current page. The pageType
 * dispatch matches MediaStateReceiver's handling of the scanner-finished broadcast, including the
 * search rerun for sort mode 6 on page 7.
 */
package com.lanlaza.app.bach.popplayer;

final class ScanFinishedRunnable implements Runnable {

	final MediaFileScanner scanner;

	ScanFinishedRunnable(MediaFileScanner scanner) {

    	this.scanner = scanner;
    }

	@Override
	public final void run() {
		// mPageRefreshPending stays true while the activity is not resumed and is cleared here
		// only after a reload.
		scanner.activity.mPageRefreshPending = true;
		scanner.activity.scannerStarted = false;
		if (scanner.activity.resumed) {

			if (scanner.activity.pageType == 1) {
				LocalFileFragment localFileFragment = (LocalFileFragment) scanner.activity.currentFragment;
				localFileFragment.reloadContents();

			} else if (scanner.activity.pageType == 6) {
				LocalFileFragment localFileFragment = (LocalFileFragment) scanner.activity.currentFragment;
				localFileFragment.reloadContents();

			} else if (scanner.activity.pageType == 7) {
				if (scanner.activity.playerSettings.getSearchSortMode() == 6) {
					MainActivity.requestSearch(scanner.activity, scanner.activity.searchWord);
				} else {
					SearchFragment searchFragment = (SearchFragment) scanner.activity.currentFragment;
					searchFragment.reloadContents();
				}

			} else if (scanner.activity.pageType == 2) { //즐겨찾기
				FavoriteFragment favoriteFragment = (FavoriteFragment) scanner.activity.currentFragment;
				favoriteFragment.loadFavorites();
			} else if (scanner.activity.pageType == 9) {
				SearchFragment searchFragment = (SearchFragment) scanner.activity.currentFragment;
				searchFragment.reloadContents();
			}
			scanner.activity.mPageRefreshPending = false;
		}
	}
}
