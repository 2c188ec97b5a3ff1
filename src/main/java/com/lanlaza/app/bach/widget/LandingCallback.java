/*
 * Callbacks for selection, removal and favorite changes by item position, plus runOnUi, which
 * takes a Runnable to execute.
 */
package com.lanlaza.app.bach.widget;

public interface LandingCallback {
    void notifyItemFavorite(int position, boolean favorite);

    void notifyItemRemoved(int position);

    void notifyItemSelected(int position);

    void runOnUi(Runnable runnable);
}
