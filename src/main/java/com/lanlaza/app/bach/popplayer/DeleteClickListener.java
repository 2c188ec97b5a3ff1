/*
 * On a click, deletes the fragment's selected streaming content and reloads the streaming list.
 * With nothing selected, it only shows a message.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.StorageType;

final class DeleteClickListener implements View.OnClickListener {

    final StreamingFragment panel;

    DeleteClickListener(final StreamingFragment panel) {
        this.panel = panel;
    }



    @Override
    public final void onClick(View v) {
        if (this.panel.selectedContent == null) {
            this.panel.activity.showMessage(this.panel.getString(R.string.no_delete_file));
        } else {
            // The item is removed from storage first; after that the list is cleared and then
            // reloaded, so the reload reflects the deletion.
            this.panel.activity.removeContent(StorageType.STREAMING, this.panel.selectedContent);
            this.panel.resetList();
            // Only sort modes 0 and 1 start a reload, and each passes its mode straight through.
            // Any other mode leaves the list as resetList left it.
            switch (this.panel.settings.getStreamingSortMode()) {
                case 0:
                    this.panel.activity.loadList(StorageType.STREAMING, 0, true, true);
                    break;
                case 1:
                    this.panel.activity.loadList(StorageType.STREAMING, 1, true, true);
                    break;

            }
        }
    }
}
