/*
 * Builds a stacked list of foldable notice rows inside a RelativeLayout and records when a notice
 * is read. setItems wraps each Notice, except those of type 2, in a NoticeFoldView and adds the
 * title views top to bottom, each below the one before. The first, last and middle rows get
 * different click listeners, each receiving this view, the row and its index. setReadNotice takes
 * such a row index, hides that row's new mark and saves the notice as read.
 */
package com.lanlaza.app.bach.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.notice.Notice;
import com.lanlaza.app.notice.NoticeStore;

import java.util.ArrayList;
import java.util.Iterator;

public class NexFoldingListView extends RelativeLayout{

	private final String tag = "NexFoldingListView";

	/**
	 * NoticeFoldView rows in display order; the indexes given to the click listeners and to
	 * setReadNotice point into this list.
	 */
	ArrayList rows;
	Context context;

	/**
	 * The second row's title, or null when there are fewer than two rows.
	 */
	View firstRowView = null;
	private ArrayList items;

	public NexFoldingListView(Context context) {
		super(context);
		init(context);
	}

	public NexFoldingListView(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}

	public NexFoldingListView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context){
		this.context = context;
		rows = new ArrayList();
	}

	public final void setItems(ArrayList list){
		this.items = list;
		// A new list replaces the rows of the last one.
		rows.clear();
		firstRowView = null;
		removeAllViews();
		if(items != null){
			int m = 0;
			for(Iterator it = this.items.iterator(); it.hasNext(); ){
				Notice item = (Notice) it.next();
				if(item.getType() == 2){
					continue;
				}
				// Each row gets two consecutive numbers from m: the first row {1, 2}, the second
				// {3, 4}, and so on.
				rows.add(new NoticeFoldView(context, item, new int[]{(++m), (++m)}));
			}

			View topV = null;
			for(int i=0; i<rows.size(); i++){
				NoticeFoldView noticeFoldView = (NoticeFoldView) rows.get(i);

				View title = ((NoticeFoldView) rows.get(i)).getTitleView();
				View body = ((NoticeFoldView) rows.get(i)).getDescriptionView();

				// A single row also takes this branch, so it is aligned to the top and gets the
				// first-row listener.
				if(i == 0){
					// With only one row, index 1 does not exist, and the caught exception leaves
					// firstRowView null.
					try{
						firstRowView = ((NoticeFoldView) rows.get(i+1)).getTitleView();
					}catch(Exception e){}

					LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
					params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					addView(((NoticeFoldView) rows.get(i)).getTitleView(), params1);

					((NoticeFoldView) rows.get(i)).getTitleView().setOnClickListener(new FoldToggleClickListener(this, noticeFoldView, body, title, i));
				}else if(i == this.rows.size() - 1){
					LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
					// Placed under the previous title, which is found through that view's id.
					params1.addRule(RelativeLayout.BELOW , topV.getId());
					addView(((NoticeFoldView) rows.get(i)).getTitleView(), params1);

					((NoticeFoldView) rows.get(i)).getTitleView().setOnClickListener(new UnfoldToggleClickListener(this, noticeFoldView, body, title, i));
				}else{
					// Middle rows also pass the next row's title to their listener.
					View nextTitle = ((NoticeFoldView) rows.get(i+1)).getTitleView();
					LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
					params1.addRule(RelativeLayout.BELOW , topV.getId());
					addView(((NoticeFoldView) rows.get(i)).getTitleView(), params1);
					((NoticeFoldView) rows.get(i)).getTitleView().setOnClickListener(new FoldingRowToggleListener(this, body, noticeFoldView, title, nextTitle, i));
				}
				topV = ((NoticeFoldView) rows.get(i)).getTitleView();
			}
		}
	}

	void setReadNotice(int index){
		VenusLog.debug(tag, "[setReadNotice] index :" + index);
		// The index must be valid in rows, which excludes notices of type 2.
		Notice notice = ((NoticeFoldView) rows.get(index)).getNotice();
		((NoticeFoldView) rows.get(index)).hideNewMark();
		notice.markAsRead();
		// The store is obtained for this context before the static save call.
		NoticeStore.getInstance(this.context);
		NoticeStore.saveNotice(notice);
	}
}
