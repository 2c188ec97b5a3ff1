/*
 * Base class for one menu entry. It holds an icon resource id and a label, and when constructed it
 * creates a click listener that calls the subclass's onSelected. MenuBar copies these values into
 * a tab's adapter.
 */
package com.lanlaza.app.bach.widget.menu;

public abstract class MenuItem
{
    public final int getImageResId()
    {
        return imageResId;
    }
    
    public final String getLabel()
    {
        return label;
    }
    
    public final android.view.View.OnClickListener getListener()
    {
        return listener;
    }
    
    public MenuItem(int imageResId)
    {
    	// Chaining to the no-argument constructor makes sure the click listener also exists for
    	// this constructor.
    	this();
        this.imageResId = imageResId;
    }

    public MenuItem()
    {
    	listener = new MenuItemClickListener(this);
    }

    private String label;

    private int imageResId;
    private android.view.View.OnClickListener listener;

    public abstract void onSelected();
}
