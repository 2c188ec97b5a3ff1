/*
 * Runnable that sets the window's system UI flags from the mode it was given.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class SystemUiVisibilityTask implements Runnable {

    final PlayerActivity activity;
    private final int mode;

    SystemUiVisibilityTask(PlayerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public final void run() {
        // Nothing happens unless the activity's static system UI mode is 2. Modes 1 and 2 hide the
        // navigation bar with immersive behaviour, and any other value makes the system bars
        // visible again.
        if (PlayerActivity.getSystemUiMode() == 2) {
            if( mode==2 || mode==1 )
                activity.getWindow().getDecorView().setSystemUiVisibility(
                     View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                     | View.SYSTEM_UI_FLAG_IMMERSIVE);
            else activity.getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_VISIBLE );
        }
    }
}
