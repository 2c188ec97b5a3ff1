/*
 * Runnable posted by ThumbnailLoadListener that puts a loaded thumbnail into a row's ImageView.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanlaza.app.logging.VenusLog;

final class AltThumbnailBitmapApplier implements Runnable {
    final ThumbnailLoadListener owner;
    private final Bitmap bitmap;
    private final ImageView imageView;

    AltThumbnailBitmapApplier(ThumbnailLoadListener owner2, Bitmap bitmap2, ImageView imageView2) {
        this.owner = owner2;
        this.bitmap = bitmap2;
        this.imageView = imageView2;
    }

    @Override
    public final void run() {
        // A null or recycled bitmap cannot be drawn, so it is only logged and the view keeps its
        // current image.
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            VenusLog.debug("NexLandingView", "Bitmap(" + this.bitmap + ") has been recyled. So it can't be accssed.");
        } else {
            this.imageView.setImageBitmap(this.bitmap);
        }
    }
}
