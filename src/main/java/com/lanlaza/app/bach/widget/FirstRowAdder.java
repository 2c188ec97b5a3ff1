package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

/**
 * Binds the item at position and adds its row straight to the landing view. It is sized by
 * itemWidth and itemHeight, not by the paired row size.
 */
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
        NexLandingView.bindLabel(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindInfo(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindStatus(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        // loadThumbnail returns the image view that bindIcon takes, so it must run first.
        ImageView iView = NexLandingView.loadThumbnail(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position);
        NexLandingView.bindIcon(this.loader.landingView, this.row, (ContentInfo) this.loader.landingView.contents.get(this.position), this.position, iView);
        this.loader.landingView.addView(this.row, new LinearLayout.LayoutParams(NexLandingView.itemWidth(this.loader.landingView), NexLandingView.itemHeight(this.loader.landingView)));
    }
}
