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
        // Replaces the shared container. The adder for the next even index appends to this one, so
        // the adders must run in index order.
        this.loader.landingView.container = new LinearLayout(this.loader.landingView.context);
        // 0 is HORIZONTAL, which places the pair side by side.
        this.loader.landingView.container.setOrientation(0);
        NexLandingView.bindLabel(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindInfo(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindStatus(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        // The image view returned here is passed to bindIcon, so this order is required.
        ImageView iView = NexLandingView.loadThumbnail(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindIcon(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position, iView);
        this.loader.landingView.container.addView(this.row, new LinearLayout.LayoutParams(NexLandingView.rowItemWidth(this.loader.landingView), NexLandingView.rowItemHeight(this.loader.landingView)));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.loader.landingView.addView(this.loader.landingView.container, new LinearLayout.LayoutParams(-1, -2));
    }
}
