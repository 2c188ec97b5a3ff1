/*
 * Builds the title and description views for one notice and tracks whether it is folded. The
 * folding-list toggle listeners read isFolded and call setFolded, which also swaps the title's
 * indicator icon. Adding these views to a layout and removing them is left to the owner.
 */
package com.lanlaza.app.bach.widget;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.notice.Notice;

public final class NoticeFoldView {
	
	private final String TAG = "NexFoldingView";
	
	public NoticeFoldView(Context context, Notice noticeData, int[] viewId) {
    	this.context = context;
    	this.notice = noticeData;
    	LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        titleView = inflater.inflate(R.layout.notice_title_layout, null);
        // viewId must hold at least two entries: index 0 is the title view's id and index 1 is the
        // description view's id.
        titleView.setId(viewId[0]);
        TextView title_text = (TextView)titleView.findViewById(R.id.title);
        title_text.setText(this.notice.getTitle());
        
        // Only unread notices (alreadyRead == 0) fetch the new mark, so hideNewMark does nothing
        // for a notice that was already read at construction.
        if(this.notice.getAlreadyRead() == 0) {
        	this.newMarkIcon = (ImageView)titleView.findViewById(R.id.new_notice_mark);
        	this.newMarkIcon.setVisibility(View.VISIBLE);
        }
        
        descriptionView = inflater.inflate(R.layout.notice_description_layout, null);
        descriptionView.setId(viewId[1]);
        VenusLog.debug(TAG, "desc:" + this.notice.getDesc());
        TextView desc_text = (TextView)this.descriptionView.findViewById(R.id.description_text);
        // The description is parsed as HTML, so its tags are rendered rather than shown as text.
        desc_text.setText(Html.fromHtml(this.notice.getDesc()));
        
        // The flag is set directly instead of through setFolded, so the indicator keeps the
        // layout's initial image until the first toggle.
        this.folded = true;
        
    }

	public Notice getNotice() { 
		return this.notice;
	}
    
    public View getTitleView() {
        return this.titleView;
    }
    
    public View getDescriptionView() {
        return this.descriptionView;
    }
    
    public boolean isFolded() {
        return this.folded;
    }
    
    public void setFolded(boolean folded) {
        this.folded = folded;
        ImageView iconView = (ImageView)this.titleView.findViewById(R.id.indicator_icon);
        
        if(folded) {
            iconView.setImageResource(R.drawable.folded);
        } else {
            iconView.setImageResource(R.drawable.unfolded);
        }
    }
    
	
    // member variables
    private Context context = null;
	private Notice notice = null;
	private View titleView;
	private View descriptionView;
	private ImageView newMarkIcon;
    private boolean folded;
	
	
	public void hideNewMark() {
		if(this.newMarkIcon != null)
			this.newMarkIcon.setVisibility(View.INVISIBLE);
	}
}
