/*
 * Receives notice-check callbacks. An upgrade report stores its description as the activity's
 * noticeHtml. Completion posts an UpdateDialogRunnable to the UI handler and shows unread notices.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.notice.NoticeListener;
import com.lanlaza.app.logging.VenusLog;

final class UpdateCallbackListener implements NoticeListener {
    final MainActivity activity;

    UpdateCallbackListener(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onUpgradeAvailable(String version, String title, String desc) {
        VenusLog.debug("MainActivity", "\n\n[Noti:Update] version:" + version + "\ntitle:" + title + "\ndesc:" + desc);
        // This value can be replaced later by UpdateDialogRunnable with the notice manager's
        // upgrade message.
        activity.noticeHtml = desc;
    }

   @Override
   public final void onResult(int ret) {
        VenusLog.debug("MainActivity", "[Noti:Completed] ret:" + ret);
        // The dialog check waits for the handler to run it, while showUnreadNotices is called
        // directly on the callback's thread.
        activity.uiHandler.post(new UpdateDialogRunnable(this));
        MainActivity.showUnreadNotices(activity);
    }
};
