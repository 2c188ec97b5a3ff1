/*
 * Runnable that recolours the name and play-time text inside one row group. It uses -16728065 when
 * highlighted is set and -1 (white) otherwise, and skips any text view that is missing.
 */
package com.lanlaza.app.bach.widget;

import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlaza.app.bach.R;

final class GridTextColorTask implements Runnable { 

    GridTextColorTask(android.widget.LinearLayout nexGridview, ViewGroup changeAllView) {
    	this.gridView = nexGridview;
    	this.rowGroup = changeAllView;
    }

    final android.widget.LinearLayout gridView;
    private final ViewGroup rowGroup;
    /**
     * This field is final and initialised to true, so each run applies the highlight colour.
     */
    private final boolean highlighted = true;
    
	@Override
	public final void run() {
		boolean highlighted = this.highlighted;
		
		TextView nameView = (TextView) this.rowGroup.findViewById(R.id.content_name);
		if (nameView != null) {
			if (this.highlighted) {
				nameView.setTextColor(-16728065);
			} else {
				nameView.setTextColor(-1);
			}
		}
		
		TextView playtimeView = (TextView) this.rowGroup.findViewById(R.id.play_time);
		if (playtimeView != null) {
			if (this.highlighted) {
				playtimeView.setTextColor(-16728065);
			} else {
				playtimeView.setTextColor(-1);
			}
		}
	}
}
