/*
 * Callback interface through which a landing item's position is reported as selected or as having
 * a changed favorite state.
 */
package com.lanlaza.app.bach.widget;

public interface ItemActionListener {
    void notifyFavoriteChanged(int position, boolean favorite);

    void notifyItemSelected(int position);
}
