/*
 * Puts the primary bitmap into the image view when it exists and is not recycled, and otherwise
 * the fallback under the same test. If neither qualifies, the view keeps its current image. Both
 * checks happen when the runnable runs, so a bitmap recycled after posting is passed over.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class SetBitmapRunnable implements Runnable
{
    final NexGridView gridView;
    private final Bitmap primaryBitmap;
    private final ImageView imageView;
    private final Bitmap fallbackBitmap;
 
    SetBitmapRunnable(NexGridView gridView, Bitmap primaryBitmap, ImageView imageView, Bitmap fallbackBitmap) {
        this.gridView = gridView;
        this.primaryBitmap = primaryBitmap;
        this.imageView = imageView;
        this.fallbackBitmap = fallbackBitmap;
    }
    
    @Override
    public final void run() {
        if (this.primaryBitmap != null && !this.primaryBitmap.isRecycled() ) {
        	imageView.setImageBitmap(primaryBitmap);
        }
        else if (fallbackBitmap != null && !fallbackBitmap.isRecycled()) {
            imageView.setImageBitmap(fallbackBitmap);
        }

    }
}
