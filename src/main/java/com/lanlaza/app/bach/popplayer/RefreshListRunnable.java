/*
 * Reloads what the activity's current fragment shows after a rename scan, choosing the reload call
 * by the fragment's runtime type, not by pageType. LocalFileFragment and SearchFragment reload
 * contents, FavoriteFragment reloads favorites, and any other fragment is left as it is.
 */
package com.lanlaza.app.bach.popplayer;

final class RefreshListRunnable implements Runnable {

	final FileScanClient owner;

	RefreshListRunnable(FileScanClient fileScanClient) {
		owner = fileScanClient;
	}

	@Override
	public final void run() {

		//ui refresh
		if (owner.activity.currentFragment instanceof LocalFileFragment) {
			LocalFileFragment currentLocalFileFragment = (LocalFileFragment) owner.activity.currentFragment;
			currentLocalFileFragment.reloadContents();

		} else if (owner.activity.currentFragment instanceof SearchFragment) {
			SearchFragment searchFragment = (SearchFragment) owner.activity.currentFragment;
			searchFragment.reloadContents();

		} else if (owner.activity.currentFragment instanceof FavoriteFragment) { // 즐겨찾기
			FavoriteFragment favoriteFragment = (FavoriteFragment) owner.activity.currentFragment;
			favoriteFragment.loadFavorites();
		}
	}
}
