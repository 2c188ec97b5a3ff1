/*
 * Click handler that moves to the search page and reloads local files. It saves local sort mode 1
 * and passes 3 to the loader. The click is ignored when the current fragment is not editable. The
 * local view mode decides whether the whole local store is loaded or only the saved folder.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class LocalSourceOneClickListener
        implements View.OnClickListener {

    LocalSourceOneClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // On page 5, the Dropbox list status is requested first, even when the editable check
        // below then ignores the click.
        if (activity.pageType == 5)
            FileManager.getListStatus(StorageType.DROPBOX);
        if (activity.currentFragment != null && !activity.currentFragment.isEditable())
            return;
        activity.playerSettings.setLocalSortMode(1);
        activity.focusFragment(activity.pageFragments[6]);
        // The old pageType is handed to setPopupMode before it is overwritten with 7.
        activity.setPopupMode(activity.pageType);

        activity.currentFragment.setAction(ContentAction.NONE);
        // View modes 0 and 2 load the whole local store; every other mode loads from the saved
        // local folder URL. pageType is set to 7 before either load, so ListDispatchRunnable
        // routes the result to the search fragment in slot 6.
        if (activity.playerSettings.getLocalViewMode() == 0 || activity.playerSettings.getLocalViewMode() == 2) {
            activity.pageType = 7;
            FileManager.loadList(StorageType.LOCAL, 3, true, false);
        }
        else {
            activity.pageType = 7;
            FileManager.loadListAt(StorageType.LOCAL, activity.playerSettings.getLocalFolderUrl(), 3, true, false);
        }

        if (activity.getPopupFlags() == 7 || activity.getPopupFlags() == 9)
            activity.getPopupMode();
        // Pages are reset last, after the load has been requested.
        activity.resetPages();
    }

    final MainActivity activity;
}
