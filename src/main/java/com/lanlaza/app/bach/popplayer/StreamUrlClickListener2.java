package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.EditText;

import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;

/**
 * Saves the typed title and URL onto the current streaming content, reloads the visible list, then
 * closes dialog 24.
 */
final class StreamUrlClickListener2 implements View.OnClickListener {

	final MainActivity activity;

	private final EditText titleField;
	private final EditText urlField;

	StreamUrlClickListener2(MainActivity mainActivity, EditText nameField, EditText urlField) {
		activity = mainActivity;
		this.titleField = nameField;
		this.urlField = urlField;
	}

	@Override
	public final void onClick(View view) {

		ContentInfo info = new ContentInfo();

		// title 체크
		if (titleField.getText().toString() == null || titleField.getText().toString().length() == 0) {
			activity.showMessage(activity.getString(R.string.none_title));
			return;
		}

		// url 체크
		if (urlField.getText().toString() == null || urlField.getText().toString().trim().length() <= 7 || new String("http://").equalsIgnoreCase(urlField.getText().toString().trim())) {
			activity.showMessage(activity.getString(R.string.none_url));
			return;
		}

		//url 셋팅
		info.setTitle(titleField.getText().toString());
		// The URL is set trimmed, matching the check above. Renaming a stream keeps its stored URL
		// and changes only the title.
		info.setUrl(urlField.getText().toString().trim());

		//db갱신
		if (info.getTitle() != null && info.getUrl() != null) {
			if (info.getTitle().length() != 0 && info.getUrl().length() != 0) {
				activity.fileManager.renameContent(StorageType.STREAMING, MainActivity.currentContent, info);
			}
		}

		//화면 갱신: page type과 sort mode에 따라 리스트를 다시 읽는다
		if (activity.pageType == 4) {
			// Sort mode 0 reloads with argument 0 and mode 1 with argument 3; any other mode
			// leaves the list as it is.
			if(activity.playerSettings.getStreamingSortMode() == 0) {
				activity.fileManager.loadList(StorageType.STREAMING, 0, true, true);

			} else if(activity.playerSettings.getStreamingSortMode() == 1){
				activity.fileManager.loadList(StorageType.STREAMING, 3, true, true);
			}
		} else if (activity.pageType == 2) { // favorite fragment
			FavoriteFragment favoriteFragment = (FavoriteFragment) activity.currentFragment;
			favoriteFragment.loadFavorites();
		}

		// The list is reset only while a selection mode shows.
		if(activity.currentFragment.isInSelectionMode() == true) {
			activity.currentFragment.resetList();
		}

		activity.removeDialog(24);
	}
}
