/*
 * Rebuilds the player screen after PlayStopClickListener switches content, reaching the activity
 * through that listener. It reapplies preferences, binds content information views, binds the
 * remaining views and enables controls, in that order. Unlike DelayedRefreshRunnable it also binds
 * content information, and it doesn't call onViewsRefreshed.
 */
package com.lanlaza.app.bach.popplayer;

final class PlayStopRefreshRunnable implements Runnable {
    final PlayStopClickListener listener;

    PlayStopRefreshRunnable(PlayStopClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.applyPreferences();
        listener.activity.bindContentInfoViews();
        listener.activity.bindViews();
        listener.activity.enableControls();
    }
}
