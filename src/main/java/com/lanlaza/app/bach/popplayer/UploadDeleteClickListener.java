/*
 * Confirm handler for the local fragment's upload and delete actions. With nothing selected, it
 * shows a message naming the missing upload or delete file. An upload records the file URL in view
 * settings as the pending transfer and sends the file to Dropbox under uploadPath plus its file
 * name. A delete removes the local file unless it is the recorded one, then resets and reloads the
 * list.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.StorageType;

import java.io.File;

final class UploadDeleteClickListener implements View.OnClickListener {
	final LocalFileFragment fragment;

	UploadDeleteClickListener(final LocalFileFragment owner) {
		fragment = owner;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.selectedContent == null) {
			if (fragment.actionMode == ContentAction.UPLOAD)
				fragment.mainActivity.showMessage(fragment.getString(R.string.no_upload_file));
			else if (fragment.actionMode == ContentAction.DELETE)
				fragment.mainActivity.showMessage(fragment.getString(R.string.no_delete_file));
		} else if (fragment.actionMode == ContentAction.UPLOAD) {
			// An upload proceeds only when Dropbox is linked, hasNoActiveTransfers() is true and no
			// pending download is recorded.
			if (fragment.mainActivity.isDropboxLinked()) {
				if (fragment.mainActivity.hasNoActiveTransfers()) {
					// A recorded URL means a transfer is already pending, so a second upload is
					// refused even for a different file.
					if (fragment.viewSettings.getUploadDeleteUrl() != null) {
						fragment.mainActivity.showMessage(fragment.getString(R.string.already_down_or_up_loading));
						return;
					}

					fragment.viewSettings.setUploadDeleteUrl(fragment.selectedContent.getUrl());
					String filename = new File(fragment.selectedContent.getUrl()).getName();
					// uploadPath is joined directly to the name, with no separator added. For
					// example, "/Music/" and "a.mp3" give "/Music/a.mp3".
					String uploadTo = (new StringBuilder(String.valueOf(fragment.uploadPath))).append(filename).toString();
					fragment.mainActivity.uploadContent(StorageType.DROPBOX, fragment.selectedContent, uploadTo);
					fragment.resetList();
				} else {
					fragment.mainActivity.showMessage(fragment.getString(R.string.already_down_or_up_loading));
				}
			} else {
				fragment.mainActivity.showMessage(fragment.getString(R.string.please_sign_in_dropbox));
			}
		} else if (fragment.actionMode == ContentAction.DELETE) {
			// Only the file matching the recorded transfer URL is protected, and other files can
			// still be deleted.
			if (fragment.viewSettings.getUploadDeleteUrl() != null && fragment.viewSettings.getUploadDeleteUrl().equals(fragment.selectedContent.getUrl())) {
				fragment.mainActivity.showMessage(fragment.getString(R.string.already_down_or_up_loading));
				return;
			}

			fragment.mainActivity.removeContent(StorageType.LOCAL, fragment.selectedContent);
			fragment.resetList();
			// After removal, resetList clears the selection before reloadContents refreshes the
			// list.
			fragment.reloadContents();
		}
	}
}
