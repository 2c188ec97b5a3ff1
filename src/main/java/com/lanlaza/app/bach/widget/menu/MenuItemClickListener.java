/*
 * Click listener bound to one MenuItem; each click calls that item's onSelected, whichever view
 * was clicked.
 */
package com.lanlaza.app.bach.widget.menu;

import android.view.View;

final class MenuItemClickListener implements android.view.View.OnClickListener
{

    MenuItemClickListener(MenuItem item)
    {
    	this.item = item;
    }

    public final void onClick(View v)
    {
        item.onSelected();
    }
    
    private final MenuItem item;
}
