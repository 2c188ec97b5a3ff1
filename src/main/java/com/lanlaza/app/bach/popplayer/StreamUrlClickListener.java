/*
 * Confirm handler for dialog 6: it checks the typed title and URL, adds a streaming entry, reloads
 * the streaming list in the current view mode and removes the dialog.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.EditText;

import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class StreamUrlClickListener
        implements android.view.View.OnClickListener {

    StreamUrlClickListener(MainActivity activity, EditText edittext, EditText edittext1){
        this.activity = activity;
        titleField = edittext;
        urlField = edittext1;
    }

    public void onClick(View v) {
        ContentInfo contentInfo = new ContentInfo();
        String s = titleField.getText().toString();
        String s1 = urlField.getText().toString();
        // An empty title shows the none_title message and leaves the dialog open.
        if (s == null || s.length() == 0) {
            activity.showMessage(activity.getString(R.string.none_title));
            return;
        }
        if (s1 == null || s1.trim().length() <= 7 || (new String("http://")).equalsIgnoreCase(urlField.getText().toString().trim())) {
            activity.showMessage(activity.getString(R.string.none_url));
            return;
        }

        contentInfo.setTitle(s);
        // The URL is stored trimmed, but the title is stored exactly as typed.
        contentInfo.setUrl(s1.trim());
        if (contentInfo.getTitle() != null && contentInfo.getUrl() != null && contentInfo.getTitle().length() != 0 && contentInfo.getUrl().length() != 0)
            FileManager.addToDevice(StorageType.STREAMING, contentInfo);
        // View modes 0 and 1 reload the streaming list in that mode; any other mode skips the
        // reload, but the dialog is still removed.
        if (activity.playerSettings.getStreamingViewMode() == 0)
            FileManager.loadList(StorageType.STREAMING, 0, true, true);
        else
        if (activity.playerSettings.getStreamingViewMode() == 1)
            FileManager.loadList(StorageType.STREAMING, 1, true, true);
        activity.removeDialog(6);
    }

    final MainActivity activity;
    private final EditText titleField;
    private final EditText urlField;
}
