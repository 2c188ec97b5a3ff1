/*
 * Handles a long press on a first-batch cell by making it the only selection. It sets the grid's
 * paused flag, highlights this cell's texts, and clears every other selection and checkbox. It
 * then marks the item checked with its checkbox image on and reports the position through
 * notifyItemRemoved.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlaza.app.bach.R;

final class ItemLongClickListener implements View.OnLongClickListener
{
    final GridLoadThread loader;
    private final View itemView;
    private final int position;
    
    ItemLongClickListener(GridLoadThread loader, View itemView, int position) {
        this.loader = loader;
        this.itemView = itemView;
        this.position = position;
    }
    
    public final boolean onLongClick(View v) {
       // paused lets ItemClickListener2 ignore the click that follows this long press.
       loader.gridView.paused = true;
       loader.gridView.setAllTextWhite();
       TextView view = (TextView)(itemView.findViewById(R.id.content_name));
       if (view != null) view.setTextColor(0xFF00BFFF);
       view = (TextView)(itemView.findViewById(R.id.play_time));
       if (view != null) view.setTextColor(0xFF00BFFF);
       loader.gridView.deselectAll();
       loader.gridView.resetCheckBoxes();
       loader.gridView.hideCheckBoxes();
       // Checked after the resets above, so this item ends up the only one checked.
       loader.gridView.items.get(this.position).setChecked(true);
       final ImageView imageView = (ImageView)v.findViewById(R.id.check_box);
       if (imageView != null) {
          imageView.setImageResource(R.drawable.checkbox_on);
       }
       loader.gridView.eventListener.notifyItemRemoved(this.position);
       // Returning false leaves the event unconsumed, so the platform still delivers a click on
       // release.
       return false;
    }
}
