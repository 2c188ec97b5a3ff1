/*
 * Appends a given view group to the activity's notice container when run, so the change can be
 * posted as a task.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.ViewGroup;

final class AddViewRunnable
        implements Runnable {

    AddViewRunnable(MainActivity activity, ViewGroup viewgroup) {
        this.activity = activity;
        container = viewgroup;
    }

    public final void run() {
        // The values -1 and -2 are the framework's MATCH_PARENT and WRAP_CONTENT, so the row fills
        // the container's width and wraps its content in height.
        activity.noticeContainer.addView(container, new android.view.ViewGroup.LayoutParams(-1, -2));
    }

    final MainActivity activity;
    private final ViewGroup container;
}
