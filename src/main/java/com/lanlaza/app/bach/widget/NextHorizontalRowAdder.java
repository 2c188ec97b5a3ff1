/*
 * Runnable posted by NextItemsLoader for odd positions. It starts a new horizontal row in
 * landingView.container, fills this item's view, and adds it as the left half. It then attaches
 * the row to the landing view, so the following NextSecondColumnAdder can fill the right half.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class NextHorizontalRowAdder implements Runnable {
    final NextItemsLoader loader;
    private final View row;
    private final int position;

    NextHorizontalRowAdder(NextItemsLoader nextItemsLoader, View convertView, int pos) {
        this.loader = nextItemsLoader;
        this.row = convertView;
        this.position = pos;
    }

    @Override
    public final void run() {
        // Overwriting container is what routes the next even position into this row. Handler posts
        // run in queue order, so this happens before that task.
        this.loader.landingView.container = new LinearLayout(this.loader.landingView.context);
        // 0 is LinearLayout.HORIZONTAL, which places the pair side by side.
        this.loader.landingView.container.setOrientation(0);
        NexLandingView.bindThumbnail(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindContentName(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindPlayTime(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        // The icon returned here is needed by bindHeartLayout, so these calls keep this order.
        ImageView iView = NexLandingView.bindHeartIcon(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindHeartLayout(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position, iView);
        this.loader.landingView.container.addView(this.row, new LinearLayout.LayoutParams(NexLandingView.getHalfItemWidth(this.loader.landingView), NexLandingView.getHalfItemHeight(this.loader.landingView)));
        // The row spans the parent's width (-1, MATCH_PARENT) and wraps its content's height (-2,
        // WRAP_CONTENT).
        this.loader.landingView.addView(this.loader.landingView.container, new LinearLayout.LayoutParams(-1, -2));
    }
}
