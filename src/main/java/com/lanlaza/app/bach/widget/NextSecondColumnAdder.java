/*
 * Runnable posted by NextItemsLoader for even positions. It fills the row view for its item and
 * adds it as the second half of landingView.container, the horizontal row most recently created by
 * a row-adding task.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class NextSecondColumnAdder implements Runnable {
    final NextItemsLoader loader;
    private final View row;
    private final int position;

    NextSecondColumnAdder(NextItemsLoader nextItemsLoader, View convertView, int pos) {
        this.loader = nextItemsLoader;
        this.row = convertView;
        this.position = pos;
    }

    @Override
    public final void run() {
        NexLandingView.bindThumbnail(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindContentName(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindPlayTime(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        // bindHeartIcon's result is passed to bindHeartLayout, so the two calls keep this order.
        ImageView iView = NexLandingView.bindHeartIcon(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindHeartLayout(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position, iView);
        // No new row is attached here. container must already hold the row set up by the preceding
        // odd position's task, which the handler's in-order execution arranges.
        this.loader.landingView.container.addView(this.row, new LinearLayout.LayoutParams(NexLandingView.getHalfItemWidth(this.loader.landingView), NexLandingView.getHalfItemHeight(this.loader.landingView)));
    }
}
