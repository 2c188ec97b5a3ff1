/*
 * Builds a tabbed icon menu from a list of tabs, where each tab is a List of MenuItem, and drives
 * the TabMenu that shows it. The constructor turns each tab into a MenuBodyAdapter, passes them in
 * tab order to a new TabMenu, and then calls update and prepare on it. selectTab, showTab and
 * dismiss only forward to that TabMenu.
 */
package com.lanlaza.app.bach.widget.menu;

import android.content.Context;
import android.view.WindowManager;

import com.lanlaza.app.logging.VenusLog;

import java.util.ArrayList;
import java.util.List;

public final class MenuBar
{
    public MenuBar(Context context, WindowManager windowManager, List list)
    {
        menuStyle = 2;
        this.windowManager = windowManager;
        // This must come before the TabMenu is created, because the TabMenu constructor builds its
        // grid layouts from menus straight away.
        buildMenus(context, list);
        tabMenu = new TabMenu(context, menus, this.windowManager);
        tabMenu.update();
        TabMenu.prepare();
    }

    private void buildMenus(Context context, List list)
    {
        menus = new ArrayList();
        for(int i = 0; i < list.size(); i++)
        {
            // Each outer element must be a List of MenuItem; anything else fails the cast with
            // ClassCastException.
            List menuItemArray = (List)list.get(i);
            String labels[] = new String[menuItemArray.size()];
            int imageResIds[] = new int[menuItemArray.size()];
            android.view.View.OnClickListener listeners[] = new android.view.View.OnClickListener[menuItemArray.size()];
            for(int j = 0; j < menuItemArray.size(); j++)
            {
                MenuItem item = (MenuItem)menuItemArray.get(j);
                labels[j] = item.getLabel();
                imageResIds[j] = item.getImageResId();
                listeners[j] = item.getListener();
            }

            menus.add(new MenuBodyAdapter(context, labels, imageResIds, listeners));
        }

    }

    public final void dismiss() {
    	try
        {
            tabMenu.dismiss();
        }
        catch(IllegalArgumentException e)
        {
            VenusLog.debug(tag, "IllegalArgumentException");
        }
    }

    public final void selectTab(int tab)
    {
        tabMenu.setCurrentTab(tab);
    }

    public final void showTab(int menuStyle)
    {
        tabMenu.show(menuStyle);
    }

    private TabMenu tabMenu;
    private List menus;
    private WindowManager windowManager;
    private int menuStyle;
    public final String tag = "NexMenuBar";
}
