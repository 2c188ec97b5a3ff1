/*
 * Runnable that shows the list's defaultNoIcon bitmap in the given image view when it runs on the
 * thread it was posted to.
 */
package com.lanlaza.app.bach.widget;

import android.widget.ImageView;

final class ListImageSetRunnable implements Runnable {
    private final ImageView image;
    final NexCloudListView listView;

    ListImageSetRunnable(final NexCloudListView listView, final ImageView image) {
        this.listView = listView;
        this.image = image;
    }

    @Override
    public final void run() {
        this.image.setImageBitmap(this.listView.defaultNoIcon);
    }
}
