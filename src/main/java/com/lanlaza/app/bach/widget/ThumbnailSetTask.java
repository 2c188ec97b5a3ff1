/*
 * Runnable that applies a loaded thumbnail to its grid image view; GridThumbnailLoadCallback posts
 * it to the grid's handler.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanlaza.app.logging.VenusLog;

final class ThumbnailSetTask implements Runnable{
    
    ThumbnailSetTask(GridThumbnailLoadCallback paramNexGridView, Bitmap b, ImageView i) {
        this.loader = paramNexGridView;
        this.bitmap = b;
        this.imageView = i;
    }
    
    final GridThumbnailLoadCallback loader;
    private final Bitmap bitmap;
    private final ImageView imageView;
    
    /**
     * 썸네일 적용 작업
     */
    @Override
    public final void run() {
        // A clear task may recycle the bitmap before this task runs, and drawing a recycled bitmap
        // throws, so such a bitmap is only logged.
        if ((bitmap != null) && (!bitmap.isRecycled())) {
            imageView.setImageBitmap(bitmap);
        } else {
        	VenusLog.debug("NexGridView", "Bitmap(" + bitmap + ") has been recyled. So it can't be accssed.");
        }
    }
}
