/*
 * Thumbnail callback for the landing view. It maps a loaded content back to the view holding its
 * image and posts the bitmap to the handler. It relies on the layout built by the row-adding
 * tasks: item 0 is child 0 on its own, and later items sit in pairs inside horizontal rows.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.thumbnail.ThumbnailCallback;

final class ThumbnailLoadListener implements ThumbnailCallback {
    final NexLandingView landingView;

    ThumbnailLoadListener(NexLandingView landingView2) {
        this.landingView = landingView2;
    }

    @Override
    public final void onThumbnailLoaded(ContentInfo content, Bitmap bitmap) {
        int childIndex;
        // With no contents, nothing is looked up and the bitmap is only logged.
        if (this.landingView.contents == null || this.landingView.contents.size() == 0) {
            VenusLog.debug("NexLandingView", "4444444444    bitmap : " + bitmap);
            return;
        }
        int childCount = this.landingView.getChildCount();
        int index = this.landingView.contents.indexOf(content);
        // The content is marked selectable before the index check, so it gets the flag even when
        // it is not found in the list.
        content.setSelectable(true);
        if (index < 0)
            return;
        if (bitmap != null) {
            VenusLog.debug("NexLandingView", "44444444444   bitmap : " + bitmap + ", count : " + childCount + ", index : " + index);
            // Item 0's row is a direct child of the landing view, so its thumbnail is searched for
            // inside child 0.
            if (index == 0) {
                ViewGroup container = (ViewGroup) this.landingView.getChildAt(0);
                ImageView iView = (ImageView) container.findViewById(R.id.thumbnail_image);
                this.landingView.handler.post(new ThumbnailBitmapApplier(this, bitmap, iView));
                return;
            }
            // The first item fills its own row; the later items share rows of two.
            ViewGroup container2 = (ViewGroup) this.landingView.getChildAt((index + 1) / 2);
            // The row for item k is child (k+1)/2. For example, item 3 gives child 2, slot 0
            // (odd), and item 4 gives (4+1)/2 = 2, slot 1 (even).
            if (index % 2 == 0) {
                // If the slot is not yet a ViewGroup, for example because the item's view has not
                // been added to the row, the bitmap is dropped.
                if (container2.getChildAt(1) instanceof ViewGroup) {
                    childIndex = 1;
                } else {
                    return;
                }
            } else if (container2.getChildAt(0) instanceof ViewGroup) {
                childIndex = 0;
            } else {
                return;
            }
            ViewGroup child = (ViewGroup) container2.getChildAt(childIndex);
            ImageView iView2 = (ImageView) child.findViewById(R.id.thumbnail_image);
            this.landingView.handler.post(new AltThumbnailBitmapApplier(this, bitmap, iView2));
        }
    }
}
