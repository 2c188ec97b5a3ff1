/*
 * Runnable posted by InitialItemLoader for even positions after 0. It fills the row view for its
 * item and adds it as the right half of landingView.container, the row just created by the
 * preceding HorizontalRowAdder.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class SecondColumnAdder implements Runnable {
    final InitialItemLoader loader;
    private final View row;
    private final int position;

    SecondColumnAdder(InitialItemLoader initialItemLoader, View convertView, int pos) {
        this.loader = initialItemLoader;
        this.row = convertView;
        this.position = pos;
    }

    @Override
    public final void run() {
        NexLandingView.bindThumbnail(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindContentName(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindPlayTime(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        // The icon view returned by bindHeartIcon is passed to bindHeartLayout, so this order must
        // be kept.
        ImageView iView = NexLandingView.bindHeartIcon(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindHeartLayout(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position, iView);
        // This task only adds to container and attaches nothing itself. The row was already added
        // to the landing view by the HorizontalRowAdder that ran before it.
        this.loader.landingView.container.addView(this.row, new LinearLayout.LayoutParams(NexLandingView.getHalfItemWidth(this.loader.landingView), NexLandingView.getHalfItemHeight(this.loader.landingView)));
    }
}
