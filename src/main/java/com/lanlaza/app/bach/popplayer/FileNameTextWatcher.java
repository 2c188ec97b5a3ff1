/*
 * Checks a file name while it is typed into an EditText and rolls back any edit that breaks a
 * rule. beforeTextChanged saves the text and a caret position before each edit, and
 * afterTextChanged checks the result. On a reserved character or a leading dot it shows a message
 * and restores the saved text, while a name over 250 bytes is rolled back with no message.
 * hasInvalidChars is still true while setText fires its nested change events, so the nested
 * beforeTextChanged does not overwrite the saved text.
 */
package com.lanlaza.app.bach.popplayer;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lanlaza.app.bach.R;

final class FileNameTextWatcher implements TextWatcher {

	final MainActivity activity;
	String lastText;
	int selectionStart;
	int changeCount;
	boolean hasInvalidChars;
	private final EditText nameField;

	FileNameTextWatcher(MainActivity mainActivity, EditText edittext) {
		activity = mainActivity;
		this.nameField = edittext;
		lastText = null;
		selectionStart = 0;
		changeCount = 0;
		hasInvalidChars = false;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!hasInvalidChars || before > count) {
			this.changeCount = count;
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,  int after) {
		if (!hasInvalidChars) {
			lastText = s.toString();
			// Insertions and edits at position 0 save start as the caret, and a pure deletion
			// elsewhere saves start-1. For example, deleting the character at index 4 saves 3.
			if (after > 0 || start == 0) {
				this.selectionStart = start;
			} else {
				this.selectionStart = start-1;
			}
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {

		//이름 최대값
		int MAX_FOLDER_NAME_BYTES_LENGTH = 250;

		int totalLen = 0;
		totalLen = s.toString().length();

		// An empty field is never checked, so clearing the whole name is always accepted.
		if (totalLen > 0) {
			hasInvalidChars = false;

			//[1] 불가능한 이름
			for (int i = 0; i < s.length(); i++) {
				Character c = s.charAt(i);
				if (c == '\\' ||
					c == '/'  ||
					c == ':'  ||
					c == '*'  ||
					c == '?'  ||
					c == '"'  ||
					c == '<'  ||
					c == '>'  ||
					c == '|') {
					hasInvalidChars = true;
				}
			}
			if (hasInvalidChars) {
				activity.showMessage(activity.getString(R.string.not_be_used));
				nameField.setText(lastText);
				if (selectionStart < totalLen) {
					nameField.setSelection(selectionStart);
				}
			}

			//[2] 처음이 . 이면..
			if (!hasInvalidChars && s.toString().trim().startsWith(".")) {
				hasInvalidChars = true;
				activity.showMessage(activity.getString(R.string.start_dot_failed));
				nameField.setText(lastText);
				if (selectionStart < totalLen) {
					nameField.setSelection(selectionStart);
				}
			}

			//[4] 파일명 길이 제한 체크
			if (!hasInvalidChars) {
				// The limit counts bytes in the default charset, so a multi-byte character uses
				// more than one of the 250. This rollback edits the Editable directly.
				byte[] input = s.toString().getBytes();
				if (input != null && input.length > MAX_FOLDER_NAME_BYTES_LENGTH) {
					s.replace(0, totalLen, lastText);
					return;
				}
			}

		}

	}
}
