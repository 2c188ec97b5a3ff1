/*
 * Runnable that undoes an item's highlight: it stops any animation on the image view and sets the
 * name and play-time text back to -1, which is opaque white in ARGB.
 */
package com.lanlaza.app.bach.widget;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlaza.app.bach.R;

final class GridItemResetTask implements Runnable { 

	GridItemResetTask(android.widget.LinearLayout nexGridview, ImageView imageView, ViewGroup rowView) {
		this.gridView = nexGridview;
		this.imageView = imageView;
		this.rowView = rowView;
    }

    final android.widget.LinearLayout gridView;
    private final ImageView imageView;
    private final ViewGroup rowView;
    
	@Override
	public final void run() {
		this.imageView.clearAnimation();
		
		TextView nameView = (TextView) this.rowView.findViewById(R.id.content_name);
		// A row that lacks one of these text views is skipped for that view rather than failing.
		if (nameView != null)
			nameView.setTextColor(-1);
		
		TextView playtimeView = (TextView) this.rowView.findViewById(R.id.play_time);
		if (playtimeView != null)
			playtimeView.setTextColor(-1);
	}
}
