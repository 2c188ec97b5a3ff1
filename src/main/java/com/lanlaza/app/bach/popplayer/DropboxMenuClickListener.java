/*
 * Handles the cloud menu button. When Dropbox storage is available and the activity allows a view
 * change, it switches to the Dropbox page (type 5) and loads its list using the saved sort mode.
 * When Dropbox is unavailable, it marks a reload as pending and starts authentication.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class DropboxMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    DropboxMenuClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean isDropBoxAvailable = FileManager.isAvailable(StorageType.DROPBOX);
        VenusLog.debug("MainActivity", "mMenuCloudButton.onClick() : isDropBoxAvailable : " + isDropBoxAvailable);
        if (isDropBoxAvailable) {
            // If Dropbox is available but backEnabled is false, the click does nothing.
            if (activity.backEnabled) {
                MainActivity.prepareViewChange(activity);
                MainActivity.popupMenu.selectTab(3);
                activity.authPending = true;
                MainActivity.resetPageState(activity);
                activity.focusFragment(activity.pageFragments[1]);
                // setPopupMode receives the old pageType before it is overwritten with 5.
                activity.setPopupMode(activity.pageType);
                activity.pageType = 5;
                // Saved cloud sort modes 0, 1 and 7 map to list sorts 0, 1 and 2. Any other value
                // loads no list.
                switch (activity.playerSettings.getCloudSortMode()) {
                    case 0:
                        FileManager.loadList(StorageType.DROPBOX, 0, true, true);
                        break;
                    case 1:
                        FileManager.loadList(StorageType.DROPBOX, 1, true, true);
                        break;
                    case 7:
                        FileManager.loadList(StorageType.DROPBOX, 2, true, true);
                        break;
                }
                // getPopupMode is called only when the popup flags equal the new page type 5, and
                // its return value is not used.
                if (activity.getPopupFlags() == 5) {
                    activity.getPopupMode();
                    return;
                }
                return;
            }
            return;
        }
        activity.mIsReloadPending = true;
        activity.onAuthStart();
    }
}
