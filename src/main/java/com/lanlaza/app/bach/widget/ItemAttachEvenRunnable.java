/*
 * Runs on the grid's handler to attach a cell at an even position as the first cell of a new row.
 * It replaces the grid's shared headerLayout with a fresh horizontal LinearLayout and fills the
 * cell through NexGridView's static setters. It then adds the cell to that row at the computed
 * item size and adds the row to the grid. ItemAttachOddRunnable later appends to this same
 * headerLayout, so this post must run before its odd partner's.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class ItemAttachEvenRunnable implements Runnable
{
	final GridLoadThread loader;
    private final View itemView;
    private final ContentInfo info;
    private final int position;
    
    ItemAttachEvenRunnable(GridLoadThread loader, View itemView, ContentInfo info, int position) {
        this.loader = loader;
        this.itemView = itemView;
        this.info = info;
        this.position = position;
    }
    
    @Override
    public final void run() {
    	// Nothing is built once the grid's context is null.
    	if (loader.gridView.context != null) {
		 loader.gridView.headerLayout = new LinearLayout(this.loader.gridView.context);
		 // 0 is LinearLayout.HORIZONTAL, so cells in the row sit side by side.
		 loader.gridView.headerLayout.setOrientation(0);
		 NexGridView.setThumbnailImage(loader.gridView, this.itemView, this.info, this.position);
		 NexGridView.setFavoriteTypeIcon(loader.gridView, this.itemView, this.info);
		 NexGridView.setContentName(this.itemView, this.info);
		 NexGridView.setPlayTime(loader.gridView, this.itemView, this.info);
		 NexGridView.setCheckBoxVisibility(loader.gridView, this.itemView);
		 // The returned ImageView is passed on to setHeartLayout, so these two calls must keep
		 // this order.
		 final ImageView checkBox = NexGridView.setHeartIcon(loader.gridView, this.itemView, this.info, this.position);
		 NexGridView.setHeartLayout(loader.gridView, this.itemView, this.info, this.position, checkBox);
		 loader.gridView.headerLayout.addView(this.itemView, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(NexGridView.calculateItemWidth(loader.gridView), NexGridView.calculateItemHeight(loader.gridView)));
		 // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row spans the grid's width and is
		 // as tall as its cells.
		 loader.gridView.addView((View)loader.gridView.headerLayout, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(-1, -2));
		}
	}
}
