/*
 * Runnable that frees a folder-list thumbnail bitmap and puts the list's defaultIcon in its place.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ThumbnailRecycleTask implements Runnable {
    ThumbnailRecycleTask(NexFolderListView listView, Bitmap b, ImageView i){
        folderList = listView;
        bitmap = b;
        imageView = i;
    }
    
    final NexFolderListView folderList;
    private final Bitmap bitmap;
    private final ImageView imageView;
    
    @Override
    public final void run() {
    	// Recycling and replacement happen in one task, so when it is posted to the UI thread the
    	// view cannot draw the recycled bitmap in between.
    	bitmap.recycle();
        imageView.setImageBitmap(null);
        imageView.setImageBitmap(folderList.defaultIcon);
    }
}
