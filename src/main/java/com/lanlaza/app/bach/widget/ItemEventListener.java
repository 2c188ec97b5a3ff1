/*
 * Folder item click callback, plus post for queueing row-reset tasks.
 */
package com.lanlaza.app.bach.widget;

public interface ItemEventListener {
	void onItemClick(int position);
	
	void post(Runnable runnable);
}
