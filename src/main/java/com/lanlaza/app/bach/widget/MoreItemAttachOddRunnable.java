/*
 * Runs on the grid's handler to attach a cell at an odd position from a later batch as the second
 * cell of the current row. It builds layout params at the computed item size with small left and
 * bottom margins and fills the cell through NexGridView's static setters. It appends the cell to
 * the grid's shared headerLayout. It adds no row, so it depends on the row made by the preceding
 * even-position post.
 */
package com.lanlaza.app.bach.widget;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class MoreItemAttachOddRunnable implements Runnable
{
    final MoreGridLoadThread loader;
    private final View itemView;
    private final ContentInfo info;
    private final int position;
    
    MoreItemAttachOddRunnable(MoreGridLoadThread loader, View itemView, ContentInfo info, int position) {
        this.loader = loader;
        this.itemView = itemView;
        this.info = info;
        this.position = position;
    }
    
    @Override
    public final void run() {
    	// Skips all work once the grid's context is null.
    	if (loader.gridView.context != null) {
    		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(NexGridView.calculateItemWidth(loader.gridView), NexGridView.calculateItemHeight(loader.gridView));
    		// Unit 1 is COMPLEX_UNIT_DIP: 1.5 dp on the left and 1 dp at the bottom, so 3 px and 2
    		// px at density 2.0. The int cast truncates, so at density 1.0 the left margin is 1
    		// px.
    		layoutParams.setMargins((int)TypedValue.applyDimension(1, 1.5f, loader.gridView.getResources().getDisplayMetrics()), 0, 0, (int)TypedValue.applyDimension(1, 1.0f, loader.gridView.getResources().getDisplayMetrics()));
    		NexGridView.setThumbnailImage(loader.gridView, this.itemView, this.info, this.position);
    		NexGridView.setFavoriteTypeIcon(loader.gridView, this.itemView, this.info);
    		NexGridView.setContentName(this.itemView, this.info);
    		NexGridView.setPlayTime(loader.gridView, this.itemView,this.info);
    		NexGridView.setCheckBoxVisibility(loader.gridView, this.itemView);
    		// This ImageView is handed to setHeartLayout next.
    		final ImageView checkBox = NexGridView.setHeartIcon(loader.gridView, this.itemView, this.info, this.position);
    		NexGridView.setHeartLayout(loader.gridView, this.itemView, this.info, this.position, checkBox);
    		// Joins whichever row headerLayout holds when this runs, the one the latest
    		// even-position post built.
    		loader.gridView.headerLayout.addView(this.itemView, (ViewGroup.LayoutParams)layoutParams);	
    	}
    }
}
