/*
 * Click handler that selects a grid item for playback; it acts only when PlaybackPosition reports
 * a changed position.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.TextView;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.PlaybackPosition;

final class GridItemClickListener3 implements View.OnClickListener {
    GridItemClickListener3(NexGridView nexGridview, View v, int position) {
        this.gridView = nexGridview;
        this.rowView = v;
        this.position = position;
    }
    
    final NexGridView gridView;
    private final View rowView;
    private final int position;
    
    @Override
    public final void onClick(View v) {
        if (PlaybackPosition.getInstance().isPositionChanged()) {
        	// A long click sets paused, and the click that follows it only clears the flag, unless
        	// checkboxes are showing.
        	if (gridView.paused && !gridView.checkBoxVisible) {
            	gridView.paused = false;
            } else {
            	BasePlayer.isAutoPlay();
            	if ((gridView.eventListener != null) && (BasePlayer.isAutoPlay())){
            		// Outside checkbox mode, every item's text is reset to white and this row's
            		// name and play time get the highlight colour before the selection is
            		// reported.
            		if (!gridView.checkBoxVisible) {
	            		gridView.setAllTextWhite();
	            		TextView nameView = (TextView) this.rowView.findViewById(R.id.content_name);
	    	            if (nameView != null )
	    	            	nameView.setTextColor(-16728065); 
	    	            TextView playtimeView = (TextView) this.rowView.findViewById(R.id.play_time);
	    	            if (playtimeView != null )
	    	            	playtimeView.setTextColor(-16728065); 
	    	            
            		}
            		// The selection is reported only when an event listener exists and auto-play
            		// is on; otherwise the click changes nothing.
            		gridView.eventListener.notifyItemSelected(position);
            	}
            }
        }
    }
}
