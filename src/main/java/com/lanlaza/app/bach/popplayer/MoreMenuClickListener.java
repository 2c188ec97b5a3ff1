/*
 * Dispatches more-menu clicks by view id: rename, sort, upload and delete. Rename opens dialog 25
 * unless the current content is the one being transferred. Sort replaces popup 4 with a sort popup
 * chosen by page type. Upload and delete put a local or favorite fragment into that action mode
 * and close the menu popups.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.R;

final class MoreMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    MoreMenuClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.rename_layout:
                activity.resetPages();
                // Rename is refused with a message only when the stored upload/delete URL is
                // non-null and equals the current content's URL. currentContent must be non-null
                // here.
                if (activity.playerSettings.getUploadDeleteUrl() == null || !activity.playerSettings.getUploadDeleteUrl().equals(MainActivity.currentContent.getUrl())) {
                    if (activity.menuOpened) {
                        activity.closeMenu();
                    }
                    activity.showDialog(25);
                    return;
                }
                activity.showMessage(activity.getString(R.string.already_down_or_up_loading));
                return;
            case R.id.local_more_sort_layout:
                activity.hidePopup(4);
                if (activity.pageType == 1) {
                    // Page type 1 gets sort popup 5, and every other page type gets popup 12.
                    activity.showPopup(5);
                    return;
                } else {
                    activity.showPopup(12);
                    return;
                }
            case R.id.local_more_upload_layout:
                // Other fragment types keep their current action, but the popups below are still
                // closed.
                if ((activity.currentFragment instanceof LocalFileFragment) || (activity.currentFragment instanceof FavoriteFragment)) {
                    activity.currentFragment.setAction(ContentAction.UPLOAD);
                    activity.currentFragment.refreshList();
                }
                activity.hidePopup(4);
                activity.setTouchBlocked(false);
                activity.hidePopup(5);
                // On page type 6 the message is shown after the action mode has already been set,
                // and the mode is not reset.
                if (activity.pageType == 6) {
                    activity.showMessage(activity.getString(R.string.cannot_upload_mode));
                    return;
                }
                return;
            case R.id.delete_layout:
                if ((activity.currentFragment instanceof LocalFileFragment) || (activity.currentFragment instanceof FavoriteFragment)) {
                    activity.currentFragment.setAction(ContentAction.DELETE);
                    activity.currentFragment.refreshList();
                }
                activity.hidePopup(4);
                activity.setTouchBlocked(false);
                activity.hidePopup(5);
                if (activity.pageType == 6) {
                    activity.showMessage(activity.getString(R.string.cannot_delete_mode));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
