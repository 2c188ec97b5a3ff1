/*
 * Runnable posted by InitialItemLoader for odd positions. It creates a new horizontal LinearLayout
 * and stores it in landingView.container. It then fills the row for this item, adds it as the left
 * half, and attaches the container to the landing view.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class HorizontalRowAdder implements Runnable {
    final InitialItemLoader loader;
    private final View row;
    private final int position;

    HorizontalRowAdder(InitialItemLoader initialItemLoader, View convertView, int pos) {
        this.loader = initialItemLoader;
        this.row = convertView;
        this.position = pos;
    }

    @Override
    public final void run() {
        // Replacing container here lets the SecondColumnAdder for the next even position add into
        // this same row. The handler runs posts in the order they were queued, so this task runs
        // first.
        this.loader.landingView.container = new LinearLayout(this.loader.landingView.context);
        // 0 is LinearLayout.HORIZONTAL, so the two items of a row sit side by side.
        this.loader.landingView.container.setOrientation(0);
        NexLandingView.bindThumbnail(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindContentName(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindPlayTime(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        ImageView iView = NexLandingView.bindHeartIcon(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindHeartLayout(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position, iView);
        this.loader.landingView.container.addView(this.row, new LinearLayout.LayoutParams(NexLandingView.getHalfItemWidth(this.loader.landingView), NexLandingView.getHalfItemHeight(this.loader.landingView)));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row spans the width and takes the
        // height of its children.
        this.loader.landingView.addView(this.loader.landingView.container, new LinearLayout.LayoutParams(-1, -2));
    }
}
