/*
 * Runnable wrapper that lets the activity's static updatePlayerState be scheduled as a task, with
 * the activity as its argument.
 */
package com.lanlaza.app.bach.popplayer;

final class PlayerStateTask implements Runnable {

    final PlayerActivity activity;

    PlayerStateTask(PlayerActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        PlayerActivity.updatePlayerState(activity);
    }
}
