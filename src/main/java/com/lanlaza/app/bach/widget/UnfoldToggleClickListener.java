/*
 * Toggles a notice's expanded view in the folding list using the NoticeFoldView flag. Folding
 * removes headerView from the owner; unfolding adds it back directly below bodyView and marks the
 * notice read. Unlike FoldToggleClickListener, it re-anchors no other row.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

final class UnfoldToggleClickListener implements View.OnClickListener {
	UnfoldToggleClickListener(NexFoldingListView paramView, NoticeFoldView paramLinearLayout, View paramRelativeLayout1, View paramRelativeLayout2, int index) {
		this.ownerView = paramView;
		this.noticeFoldView = paramLinearLayout;
		this.headerView = paramRelativeLayout1;
		this.bodyView = paramRelativeLayout2;
		this.index = index;
	}
    @Override
    public final void onClick(View paramView) {
        if (!noticeFoldView.isFolded()) {
            noticeFoldView.setFolded(true);
            ownerView.removeView(headerView);
        } else {
            noticeFoldView.setFolded(false);
            // The re-added view takes full parent width (-1), a height that wraps its content and
            // zero margins; rule 3 is RelativeLayout.BELOW.
            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
            localLayoutParams.addRule(3, bodyView.getId());
            localLayoutParams.setMargins(0, 0, 0, 0);
            ownerView.addView(headerView, localLayoutParams);
            // The notice is marked read only when it is opened, never when it is closed.
            ownerView.setReadNotice(index);
        }
    }
    final NexFoldingListView ownerView;
	private final NoticeFoldView noticeFoldView;
	private final View headerView;
	private final View bodyView;
	private final int index;
}
