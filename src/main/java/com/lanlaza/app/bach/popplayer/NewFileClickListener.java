/*
 * Confirms the rename dialog for MainActivity.currentContent. It builds a ContentInfo with the
 * typed name plus the fixed extension, renames the file on local storage, and records the result.
 * On success it updates the file manager's record, sets renameCompleted and starts a scan of the
 * new file. On failure it resets the list and shows a message. Dialog 25 is removed on every path
 * except the empty-name check, which leaves the dialog open for another try.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.EditText;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.FileSourceRouter;
import com.lanlaza.filemanager.StorageSource;
import com.lanlaza.filemanager.StorageType;

import java.io.File;

final class NewFileClickListener implements View.OnClickListener {

	final MainActivity activity;

	private final String extension;

	private final EditText nameField;

	NewFileClickListener(MainActivity mainActivity, EditText nameField, String fileExtension) {
		activity = mainActivity;
		this.nameField = nameField;
		this.extension = fileExtension;
	}

	@Override
	public final void onClick(View view) {

		ContentInfo info = new ContentInfo(MainActivity.currentContent);

		//1. 이름
		// 여부 체크
		if (nameField.getText().toString() == null || nameField.getText().toString().trim().length() == 0) {
			activity.showMessage(activity.getString(R.string.none_title));
			return;
		}

		// 확장자 붙이기
		info.setTitle(nameField.getText().toString().trim() + this.extension);

		//2. 경로 얻기
		if(info.getParentPath() == null) {
			// With no stored parent path, the parent is taken from the URL up to its last slash.
			// For example, /sdcard/Movies/a.mp4 gives /sdcard/Movies.
			int lastIndex = info.getUrl().lastIndexOf("/");
			info.setParentPath(info.getUrl().substring(0, lastIndex));
		}
		
		//3. url 세팅
		info.setUrl(info.getParentPath()+"/"+info.getTitle());
		
		//4. link 세팅
		info.setLink(info.getParentPath()+"/"+info.getTitle());

		File file = new File(info.getUrl());
		// An existing target ends the rename with a message and closes the dialog, so no file is
		// overwritten.
		if (file.exists()) {
			activity.showMessage(activity.getString(R.string.already_exist_file));
			activity.removeDialog(25);
			return;
		}

		//5. db naming 및 파일 이름 변경
		if (info.getTitle() != null && info.getTitle().length() != 0) {

			//select item clear
			activity.currentFragment.clearSelection();

			//[1] 실제 파일 이름 변경
			boolean fileRenamed = false;

	        String sourcePath = MainActivity.currentContent.getUrl();
	        String targetPath = info.getUrl();

	        ResultCode result = ResultCode.NOTING_TO_DO;

	        StorageSource source = FileSourceRouter.getSource(StorageType.LOCAL);
	        if (source != null){
	        	result = source.renameItem(sourcePath, targetPath);
	        }
	        // Only ResultCode.NONE counts as success. NOTING_TO_DO, kept when no local source is
	        // found, or any other code counts as a failed rename.
	        if (result == ResultCode.NONE) {
	        	fileRenamed = true;
	        }

	        //[2] DB 갱신
			if (fileRenamed) {
				activity.fileManager.renameContent(StorageType.LOCAL, MainActivity.currentContent, info);
	
				// FileScanClient reads this flag when a scan completes, to choose between
				// refreshing the list and showing a prompt.
				activity.renameCompleted = true;
	
				activity.startScan(file);
	
			} else {
				activity.currentFragment.resetList();
				activity.showMessage(activity.getString(R.string.rename_failed));
			}
		}

		activity.removeDialog(25);
	}
}
