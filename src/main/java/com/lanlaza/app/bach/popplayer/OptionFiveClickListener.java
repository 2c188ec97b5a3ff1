/*
 * Handles a menu option that sets search sort mode 5 and focuses page fragment 6. The saved audio
 * view mode chooses the page type and whether a flat list, the local root or the saved audio
 * folder is loaded. The saved audio sort mode chooses the sort for that load.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class OptionFiveClickListener implements View.OnClickListener {
    final MainActivity activity;

    OptionFiveClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.backEnabled) {
            MainActivity.prepareViewChange(activity);
            if (activity.pageType == 5) {
                FileManager.getListStatus(StorageType.DROPBOX);
                // Leaving the Dropbox page queries its list status and clears authPending.
                activity.authPending = false;
            }
            activity.playerSettings.setSearchSortMode(5);
            activity.focusFragment(activity.pageFragments[6]);
            activity.setPopupMode(activity.pageType);
            // The view mode is read once and drives both the page type and the load switch below.
            int type = activity.playerSettings.getAudioViewMode();
            // View modes 0, 2, 4 and 5 use page type 7, and all others use page type 9.
            if (type == 0 || type == 2 || type == 4 || type == 5) {
                activity.pageType = 7;
            } else {
                activity.pageType = 9;
            }
            if (activity.getPopupFlags() == 7 || activity.getPopupFlags() == 9) {
                activity.getPopupMode();
            }
            // Example: view mode 3 with sort mode 1 sets page type 9 and calls openLocalRoot(3).
            // View mode 4 with sort mode 7 sets page type 7 but reaches the default branch and
            // loads the saved audio folder with sort 2.
            switch (type) {
                case 0:
                case 2:
                    // In every branch, sort modes 0, 1 and 7 map to 0, 3 and 2. Any other sort
                    // mode loads nothing.
                    switch (activity.playerSettings.getAudioSortMode()) {
                        case 0:
                            FileManager.loadList(StorageType.LOCAL, 0, true, false);
                            break;
                        case 1:
                            FileManager.loadList(StorageType.LOCAL, 3, true, false);
                            break;
                        case 7:
                            FileManager.loadList(StorageType.LOCAL, 2, true, false);
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                case 3:
                    switch (activity.playerSettings.getAudioSortMode()) {
                        case 0:
                            activity.openLocalRoot(0);
                            return;
                        case 1:
                            activity.openLocalRoot(3);
                            return;
                        case 7:
                            activity.openLocalRoot(2);
                            return;
                        default:
                            return;
                    }
                // Every view mode except 0 to 3 arrives here, including 4 and 5, which still got
                // page type 7 above.
                default:
                    switch (activity.playerSettings.getAudioSortMode()) {
                        case 0:
                            activity.loadLocalPathForward(activity.playerSettings.getAudioFolderUrl(), 0);
                            return;
                        case 1:
                            activity.loadLocalPathForward(activity.playerSettings.getAudioFolderUrl(), 3);
                            return;
                        case 7:
                            activity.loadLocalPathForward(activity.playerSettings.getAudioFolderUrl(), 2);
                            return;
                        default:
                            return;
                    }
            }
        }
    }
}
