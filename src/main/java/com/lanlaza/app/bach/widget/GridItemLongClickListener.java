/*
 * Long-press handler that makes a grid cell the only selected item. It sets select-all and
 * highlights this cell's text after resetting the others. It then clears all selections, check
 * images and check boxes, marks the content at this index as checked with its box shown on, and
 * reports the index to the item listener.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class GridItemLongClickListener implements View.OnLongClickListener {
    private final int index;
    final NexCloudGridView gridView;
    private final View row;

    GridItemLongClickListener(NexCloudGridView gridView, int n, View view) {
        this.gridView = gridView;
        this.index = n;
        this.row = view;
    }

    @Override
    public final boolean onLongClick(final View view) {
        VenusLog.debug("NexCloudGridView", "1LongClick Content : index : " + this.index);
        // The grid's click handlers read this flag; while it is set and check mode is off, the
        // next counted click only clears it.
        this.gridView.selectAll = true;
        this.gridView.resetTextColors();
        final TextView textView = (TextView)this.row.findViewById(R.id.content_name);
        if (textView != null) {
            textView.setTextColor(-16728065);
        }
        final TextView textView2 = (TextView)this.row.findViewById(R.id.play_time);
        if (textView2 != null) {
            textView2.setTextColor(-16728065);
        }
        this.gridView.clearSelection();
        this.gridView.setCheckImagesOff();
        this.gridView.hideCheckBoxes();
        // The index must be within contents, or get throws; the clears above run first, so only
        // this item ends up checked.
        this.gridView.contents.get(this.index).setChecked(true);
        final ImageView imageView = (ImageView)this.row.findViewById(R.id.check_box);
        if (imageView != null) {
            imageView.setImageResource(R.drawable.checkbox_on);
        }
        this.gridView.itemListener.onItemSelected(this.index);
        // Returning false leaves the long press unconsumed, so the platform can still deliver a
        // click when the finger lifts; the select-all flag set above absorbs that click.
        return false;
    }
}
