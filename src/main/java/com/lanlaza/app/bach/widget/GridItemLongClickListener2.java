/*
 * Long-press handler that highlights the pressed row, clears all other selection and checkbox
 * state, checks only this item, and reports its position through notifyItemRemoved.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlaza.app.bach.R;

final class GridItemLongClickListener2 implements View.OnLongClickListener {
    GridItemLongClickListener2(NexGridView nexGridview, View v, int position) {
        this.gridView = nexGridview;
        this.rowView = v;
        this.position = position;
    }
    
    final NexGridView gridView;
    private final View rowView;
    private final int position;
    
    @Override
    public final boolean onLongClick(View paramView) {
        // Because onLongClick returns false, the view still performs a click on release; paused
        // makes GridItemClickListener3 swallow that click.
        gridView.paused = true;
        
        gridView.setAllTextWhite();
        
        TextView nameView = (TextView) this.rowView.findViewById(R.id.content_name);
    	if (nameView != null)
    		nameView.setTextColor(-16728065);
    	
    	TextView playtimeView = (TextView) this.rowView.findViewById(R.id.play_time);
    	if (playtimeView != null)
    		playtimeView.setTextColor(-16728065);

        // Selections and checkboxes are cleared before this item is checked, so it ends up the
        // only checked item.
        gridView.deselectAll();
        gridView.resetCheckBoxes();
        gridView.hideCheckBoxes();

        // position must be a valid index into items.
        gridView.items.get(position).setChecked(true);

        ImageView checkBox = (ImageView) this.rowView.findViewById(R.id.check_box);
        if (checkBox != null) {
            checkBox.setImageResource(R.drawable.checkbox_on);
        }
        gridView.eventListener.notifyItemRemoved(position);

        return false;
    }
}
