/*
 * PopupWindow subclass that keeps one GridView layout per menu adapter and shows the current tab
 * by adding that tab's layout straight to the WindowManager at the bottom of the screen. The
 * constructor builds two-column layouts, but show rebuilds them all with menuStyle as the column
 * count and first removes any layout still attached. shownView records what is attached so that
 * show and dismiss can remove it.
 */
package com.lanlaza.app.bach.widget.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.lanlaza.app.logging.VenusLog;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup of tabbed icon grids. show(int) adds the current tab's layout straight to the WindowManager.
 */
public final class TabMenu extends PopupWindow
{
    public TabMenu(Context context, List items, WindowManager windowManager)
    {
        super(context);
        defaultColumns = 2;
        defaultStretch = defaultColumns;
        currentTab = 0;
        this.windowManager = windowManager;
        this.context = context;
        this.items = items;
        tabLayouts = new ArrayList();
        buildLayouts(context, items, defaultColumns);
        layoutParams = new WindowManager.LayoutParams();
        // -1 is MATCH_PARENT width, -2 is WRAP_CONTENT height, 80 is Gravity.BOTTOM and flag 8 is
        // FLAG_NOT_FOCUSABLE, so the menu spans the bottom edge without taking key focus.
        layoutParams.width = -1;
        layoutParams.height = -2;
        layoutParams.gravity = 80;
        layoutParams.flags = 8;
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void buildLayouts(Context context, List items, int columns)
    {
        // Clearing first makes each call replace every tab, so index i in tabLayouts matches
        // adapter i for each tab that was built.
        tabLayouts.clear();
        gridViews = new GridView[items.size()];
        int i = 0;
        do
        {
            if(i >= items.size())
            {
                break;
            }
            
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            gridViews[i] = new GridView(context);
            gridViews[i].setLayoutParams(new WindowManager.LayoutParams(-1, -1));
            gridViews[i].setSelector(new ColorDrawable(0));
            gridViews[i].setNumColumns(columns);
            // defaultStretch is 2, GridView.STRETCH_COLUMN_WIDTH, so columns widen to fill the
            // row; the selector built from ColorDrawable(0) is transparent.
            gridViews[i].setStretchMode(defaultStretch);
            gridViews[i].setVerticalSpacing(0);
            gridViews[i].setHorizontalSpacing(10);
            gridViews[i].setPadding(0, 0, 0, 0);
            gridViews[i].setGravity(17);
            gridViews[i].setFocusable(true);
            gridViews[i].setBackgroundColor(-1);
            gridViews[i].setAdapter((ListAdapter)items.get(i));
            try
            {
                layout.addView(gridViews[i]);
                tabLayouts.add(layout);
            }
            catch(Exception e)
            {
                // A failed addView stops the loop, so tabLayouts then holds only the tabs before
                // the failing one. Showing a later tab then just logs an index exception.
                VenusLog.debug("TabMenu", (new StringBuilder()).append("initLayouts() : exception : ").append(e.getMessage()).toString());
                break;
            }
            i++;
        }
        while(true);
    }

    public static void prepare()
    {
    }

    /**
     * The tab number is not checked against the tab count here; an out-of-range tab only shows up
     * as the exception that show logs.
     */
    public final void setCurrentTab(int tab) {
        currentTab = tab;
    }

    public final void show(final int menuStyle) {
        // The old layout is removed before rebuilding, because the rebuild creates new views and
        // shownView is about to be replaced.
        if(shownView != null) {
            windowManager.removeView(shownView);
            shownView = null;
        }
        buildLayouts(context, items, menuStyle);
        
        try
        {
            View view = (View)tabLayouts.get(currentTab);
            this.windowManager.addView(view, layoutParams);
            // This is set only after addView succeeds, so a failed show leaves shownView null and
            // a later dismiss removes nothing.
            shownView = view;
        }
        catch(final Exception e)
        {
            VenusLog.debug("TabMenu", (new StringBuilder()).append("show() : exception : ").append(e.getMessage()).toString());
        }
    }

    public final void dismiss() {
    	// Removes the layout that show(int) attached, whichever tab is current now.
    	if(shownView != null) {
    	    windowManager.removeView(shownView);
    	    shownView = null;
    	}
    }

    private WindowManager windowManager;
    private List tabLayouts;
    private List items;
    private WindowManager.LayoutParams layoutParams;
    private int defaultColumns;
    private Context context;
    private int currentTab;
    private final String tag = "TabMenu";
    private int defaultStretch;
    private GridView gridViews[];
    private View shownView;
}
