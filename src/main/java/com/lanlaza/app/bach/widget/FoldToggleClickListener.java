/*
 * Toggles one notice in the folding list, taking its state from the NoticeFoldView's folded flag.
 * Folding removes the toggled view from the owner layout. Unfolding adds it back below bodyView
 * and marks the notice read through setReadNotice. In both directions the owner's firstRowView is
 * re-anchored below whichever of the two views stays in the layout.
 */
package com.lanlaza.app.bach.widget;

import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

final class FoldToggleClickListener implements View.OnClickListener {
	FoldToggleClickListener(NexFoldingListView paramView, NoticeFoldView paramLinearLayout, View paramRelativeLayout1, View paramRelativeLayout2, int index) {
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
            // The first-row re-anchoring is skipped when rows holds exactly one entry.
            if (ownerView.rows.size() != 1) {
                View localView = ownerView.firstRowView;
                // The height is 60 dp converted to pixels (TypedValue unit 1 is dip) and truncated
                // by the int cast; for example, 60 × density 2.75 gives 165 px. Rule 3 is
                // RelativeLayout.BELOW.
                RelativeLayout.LayoutParams localLayoutParams5 = new RelativeLayout.LayoutParams(-1, (int) TypedValue.applyDimension(1, 60.0F, ownerView.getResources().getDisplayMetrics()));
                localLayoutParams5.addRule(3, bodyView.getId());
                localView.setLayoutParams(localLayoutParams5);
            }
        } else {
            noticeFoldView.setFolded(false);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the re-added view spans the full
            // width and is only as tall as its content.
            RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
            localLayoutParams3.addRule(3, bodyView.getId());
            localLayoutParams3.setMargins(0, 0, 0, 0);
            ownerView.addView(headerView, localLayoutParams3);
            if (ownerView.rows.size() != 1) {
            	View localView = ownerView.firstRowView;
                RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(-1, (int) TypedValue.applyDimension(1, 60.0F, ownerView.getResources().getDisplayMetrics()));
                localLayoutParams4.addRule(3, headerView.getId());
                localView.setLayoutParams(localLayoutParams4);
            }
            ownerView.setReadNotice(index);
        }
    }
    final NexFoldingListView ownerView;
    private final NoticeFoldView noticeFoldView;
    private final View headerView;
    private final View bodyView;
    private final int index;
}
