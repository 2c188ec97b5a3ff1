/*
 * Callback that receives a single item index when an item is selected.
 */
package com.lanlaza.app.bach.widget;

public interface ItemIndexListener {
    void onIndexSelected(int n);
}
