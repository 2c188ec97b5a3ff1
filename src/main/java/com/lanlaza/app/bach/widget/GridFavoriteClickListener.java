/*
 * Heart-icon click handler for a grid item. It asks the hosting MainActivity whether the item's
 * URL is already registered, reports the opposite state to the grid's event listener, and swaps
 * the icon to match. gridView.context must be a MainActivity, otherwise the cast throws.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.ImageView;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.filemanager.ContentInfo;

/**
 * 즐겨찾기 아이콘 클릭 리스너
 *
 */
final class GridFavoriteClickListener implements View.OnClickListener {
    GridFavoriteClickListener(NexGridView nexGridview, int index, ContentInfo contentInfo, ImageView heartIcon) {
    	this.gridView = nexGridview;
        this.position = index;
        this.contentInfo = contentInfo;
        this.favoriteIcon = heartIcon;
    }
    
    final NexGridView gridView;
    private final int position;
    private final ContentInfo contentInfo;
    private final ImageView favoriteIcon;

    @Override
    public final void onClick(View v) {
    	VenusLog.debug("NexGridView", "heartIcon : index : " + this.position);
    	if(gridView.eventListener ==  null) return;

    	boolean favorite = false;

    	MainActivity activity = (MainActivity)gridView.context;

    	// 즐겨찾기 등록 점검 후 화면 처리
    	favorite = activity.isFileManagerPath(this.contentInfo.getUrl());
    	gridView.eventListener.notifyItemFavorite(this.position, !favorite);  //즐겨찾기 처리
    	// Example: a registered item gives favorite = true, so notifyItemFavorite(position, false)
    	// is sent and the icon becomes favorit_off.
    	if(favorite)
    		favoriteIcon.setImageResource(R.drawable.favorit_off);
    	else
    		favoriteIcon.setImageResource(R.drawable.favorit_on);
    }
}
