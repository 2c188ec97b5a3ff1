/*
 * Runs on the activity's UI handler after a notice check completes. If the notice manager still
 * reports an upgrade, it stores that upgrade message as noticeHtml and shows dialog 22.
 */
package com.lanlaza.app.bach.popplayer;

final class UpdateDialogRunnable implements Runnable {
    final UpdateCallbackListener owner;

    UpdateDialogRunnable(UpdateCallbackListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.activity.noticeManager.isUpgradeAvailable()) {
            // This overwrites the description stored by onUpgradeAvailable, so dialog 22 uses the
            // manager's message.
            owner.activity.noticeHtml = owner.activity.noticeManager.getUpgradeMessage();
            owner.activity.showDialog(22);
        }
    }
};
