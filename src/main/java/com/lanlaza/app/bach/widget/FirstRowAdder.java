/*
 * Runnable posted by InitialItemLoader to the landing view's handler for position 0. It fills the
 * inflated first-row layout and adds it directly to the landing view at full item width and
 * height. Because item 0 is a direct child, ThumbnailLoadListener finds its thumbnail inside child
 * 0.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class FirstRowAdder implements Runnable {
    final InitialItemLoader loader;
    private final View row;
    private final int position;

    FirstRowAdder(InitialItemLoader initialItemLoader, View convertView, int pos) {
        this.loader = initialItemLoader;
        this.row = convertView;
        this.position = pos;
    }

    @Override
    public final void run() {
        NexLandingView.bindThumbnail(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindContentName(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindPlayTime(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        // bindHeartIcon returns the icon view that bindHeartLayout receives, so these two calls
        // must keep this order.
        ImageView iView = NexLandingView.bindHeartIcon(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindHeartLayout(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position, iView);
        // Unlike the later rows, this one is not wrapped in landingView.container, and it does not
        // change that field.
        this.loader.landingView.addView(this.row, new LinearLayout.LayoutParams(NexLandingView.getFullItemWidth(this.loader.landingView), NexLandingView.getFullItemHeight(this.loader.landingView)));
    }
}
