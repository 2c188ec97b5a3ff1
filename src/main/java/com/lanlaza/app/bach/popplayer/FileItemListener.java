/*
 * Handles item events from the favorites grid: selecting starts a PlayThread, toggling a favorite
 * updates the favorites and reloads the list, and a removal notice opens a popup chosen by media
 * type. It shares items, selectedIndex and playThread with FavoriteFragment through its
 * package-private fields.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.widget.LandingCallback;
import com.lanlaza.app.bach.widget.NexActivity;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;

final class FileItemListener implements LandingCallback {

	FileItemListener(FavoriteFragment fragment) {
		this.fragment = fragment;
	}
	
	final FavoriteFragment fragment;

	@Override
	public final void notifyItemSelected(final int selectedIndex) {
	
		// A live PlayThread is interrupted and replaced, so that only the latest tap can launch
		// playback.
		if (fragment.playThread != null && fragment.playThread.isAlive()) {
			fragment.playThread.interrupt();
			fragment.playThread = null;
		}

		fragment.activity.resetPages();
		fragment.playThread = new PlayThread(this, selectedIndex);
		fragment.playThread.start();
	}

	@Override
	public final void notifyItemFavorite(final int selectedIndex,
			final boolean favorite) {
		
		if (fragment.itemsReady) {
			// Cleared first, so further toggles are ignored until the reload completes.
			fragment.itemsReady = false;

			// false removes the item from favorites and true adds it. Either way the list reloads
			// with the same sort mapping as loadFavorites.
			if (!favorite) {
				fragment.activity.processFavorite(StorageType.LOCAL,
						(ContentInfo) fragment.items.get(selectedIndex));
				switch (fragment.viewSettings.getFavoriteSortMode()) {
				case 0:
					fragment.activity.loadList(StorageType.FAVORITE,
							0, true, true);
					break;
				case 1:
					fragment.activity.loadList(StorageType.FAVORITE,
							3, true, true);
					break;
				case 7:
					fragment.activity.loadList(StorageType.FAVORITE,
							2, true, true);
					break;
				}
			} else {
				fragment.activity.addFavorite(StorageType.LOCAL,
						(ContentInfo) fragment.items.get(selectedIndex));
				switch (fragment.viewSettings.getFavoriteSortMode()) {
				case 0:
					fragment.activity.loadList(StorageType.FAVORITE,
							0, true, true);
					break;
				case 1:
					fragment.activity.loadList(StorageType.FAVORITE,
							3, true, true);
					break;
				case 7:
					fragment.activity.loadList(StorageType.FAVORITE,
							2, true, true);
					break;
				}
			}
		}
	}

	@Override
	public final void runOnUi(Runnable r) {
		fragment.pendingAction = r;
	}

	@Override
	public final void notifyItemRemoved(int selectedIndex) {
		// While playing or while the scroll view is horizontal, this only recolors text: the
		// tapped item turns white and the previously selected item blue, and no popup opens.
		if (fragment.playing || fragment.mainScrollView.isHorizontal()) {
			if (fragment.gridView != null) {
				fragment.gridView.setItemTextWhite(selectedIndex);
				fragment.gridView.setItemTextBlue(fragment.selectedIndex);
			}
			return;
		}

		fragment.emptyView.setVisibility(View.VISIBLE);
		fragment.selecting = true;
		MainActivity.currentContent = ((ContentInfo) fragment.items.get(selectedIndex));

		// Media types 2 and 5, 16 to 19, and 34 and 35 each open a different popup; other types
		// open none, but selectedIndex is still updated.
		switch (MainActivity.currentContent.getMediaType()) {
		case 2:
		case 5:
			((NexActivity) fragment.getActivity()).showPopup(4);
			break;
		case 16:
		case 17:
		case 18:
		case 19:
			((NexActivity) fragment.getActivity()).showPopup(7);
			break;
		case 34:
		case 35:
			((NexActivity) fragment.getActivity()).showPopup(10);
			break;
		}

		fragment.selectedIndex = selectedIndex;
	}

}
