/*
 * Handles a long press on a later-batch cell by making it the only selection. It pauses the grid,
 * highlights the pressed view's texts and clears all other selections and checkboxes. It then
 * checks this item and reports its position through notifyItemRemoved.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlaza.app.bach.R;

final class MoreItemLongClickListener implements View.OnLongClickListener
{
    final MoreGridLoadThread loader;
    private final int position;
    
    MoreItemLongClickListener(MoreGridLoadThread loader, int position) {
        this.loader = loader;
        this.position = position;
    }
    
    public final boolean onLongClick(View v) {
       loader.gridView.paused = true;
       loader.gridView.setAllTextWhite();
       // v is the cell itself, since the listener is set on the inflated cell view.
       TextView view = (TextView)(v.findViewById(R.id.content_name));
       if (view != null) view.setTextColor(0xFF00BFFF);
       view = (TextView)(v.findViewById(R.id.play_time));
       if (view != null) view.setTextColor(0xFF00BFFF);
       loader.gridView.deselectAll();
       loader.gridView.resetCheckBoxes();
       loader.gridView.hideCheckBoxes();
       // Done after the resets, so this item is the only one checked.
       loader.gridView.items.get(this.position).setChecked(true);
       final ImageView imageView = (ImageView)v.findViewById(R.id.check_box);
       if (imageView != null) {
          imageView.setImageResource(R.drawable.checkbox_on);
       }
       loader.gridView.eventListener.notifyItemRemoved(this.position);
       // false leaves the event unconsumed, so a click still follows on release.
       return false;
    }
}
