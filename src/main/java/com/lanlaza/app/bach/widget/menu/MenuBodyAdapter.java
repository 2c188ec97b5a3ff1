/*
 * ListAdapter for one menu tab. Each position becomes a centred, padded vertical LinearLayout
 * holding a single ImageView with that position's icon and click listener, plus a
 * MenuBodyTouchListener for pressed feedback. getItem and getView both build a brand-new layout on
 * every call.
 */
package com.lanlaza.app.bach.widget.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlaza.app.logging.VenusLog;

public final class MenuBodyAdapter extends BaseAdapter
{
    public MenuBodyAdapter(Context context, String ids[], int imgIds[], android.view.View.OnClickListener listeners[])
    {
        this.context = context;
        selectedIndex = -1;
        labels = ids;
        cellSize = 12;
        imageIds = imgIds;
        this.listeners = listeners;
    }

    /**
     * The count comes from labels, so imgIds and listeners must be at least as long, or buildBody
     * throws ArrayIndexOutOfBoundsException.
     */
    public final int getCount()
    {
        return labels.length;
    }

    public final Object getItem(int position) {
    	return buildBody(position);
    }

    public final long getItemId(int position) {
    	return position;
    }

    private LinearLayout buildBody(int index) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 17 is Gravity.CENTER.
        layout.setGravity(17);
        layout.setPadding(10, 10, 10, 10);
        ImageView image = new ImageView(context);
        image.setOnClickListener(listeners[index]);
        image.setOnTouchListener(new MenuBodyTouchListener(this));
        image.setImageResource(imageIds[index]);
        image.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
        // Resource id 0 removes any background, leaving only the colours MenuBodyTouchListener
        // sets during a press.
        image.setBackgroundResource(0);
        
        try
        {
            // -2 means WRAP_CONTENT on both sides. If addView fails, the error is only logged and
            // the layout is returned without its icon.
            layout.addView(((View) (image)), new LinearLayout.LayoutParams(new WindowManager.LayoutParams(-2, -2)));
        }
        catch(Exception e)
        {
            VenusLog.debug(tag, (new StringBuilder()).append("makeMenuBody() : exception : ").append(e.getMessage()).toString());
        }
        
        return layout;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        return buildBody(position);
    }

    private android.view.View.OnClickListener listeners[];
    private int imageIds[];
    private int selectedIndex;
    private Context context;
    private String labels[];
    private int cellSize;
    private final String tag = "MenuBodyAdapter";
}
