/*
 * Toggles a notice's body view in the folding list. It reads the current state from whether
 * bodyView is shown, not from the NoticeFoldView flag, and keeps that flag and its indicator icon
 * in step through setFolded. Folding removes the body and puts the footer directly below the
 * header. Unfolding re-adds the body below the header, moves the footer below the body, and marks
 * the notice read.
 */
package com.lanlaza.app.bach.widget;

import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

final class FoldingRowToggleListener implements View.OnClickListener {
	FoldingRowToggleListener(NexFoldingListView paramView, View paramRelativeLayout1, NoticeFoldView paramLinearLayout, View paramRelativeLayout2, View paramRelativeLayout3, int index) {
		this.ownerView = paramView;
		this.bodyView = paramRelativeLayout1;
		this.noticeFoldView = paramLinearLayout;
		this.headerView = paramRelativeLayout2;
		this.footerView = paramRelativeLayout3;
		this.index = index;
	}
    @Override
    public final void onClick(View paramView) {
        // isShown is true only while the view is attached and both it and every ancestor are
        // visible.
        if (bodyView.isShown()) {
        	noticeFoldView.setFolded(true);
            ownerView.removeView(bodyView);
            View localView = footerView;
            // The footer is 60 dp, converted to pixels for the current display density; rule 3 is
            // RelativeLayout.BELOW.
            RelativeLayout.LayoutParams localLayoutParams5 = new RelativeLayout.LayoutParams(-1, (int) TypedValue.applyDimension(1, 60.0F, ownerView.getResources().getDisplayMetrics()));
            localLayoutParams5.addRule(3, headerView.getId());
            localView.setLayoutParams(localLayoutParams5);
        } else {
        	noticeFoldView.setFolded(false);
            RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
            localLayoutParams3.addRule(3, headerView.getId());
            localLayoutParams3.setMargins(0, 0, 0, 0);
            ownerView.addView(bodyView, localLayoutParams3);
            View localView = footerView;
            RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(-1, (int) TypedValue.applyDimension(1, 60.0F, ownerView.getResources().getDisplayMetrics()));
            localLayoutParams4.addRule(3, bodyView.getId());
            localView.setLayoutParams(localLayoutParams4);
            ownerView.setReadNotice(index);
        }
    }
    final NexFoldingListView ownerView;
	private final View bodyView;
	private final NoticeFoldView noticeFoldView;
	private final View headerView;
	private final View footerView;
	private final int index;
}
