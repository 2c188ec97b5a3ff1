package com.lanlaza.app.bach.widget;

/**
 * Listener registered on NexFolderGridView or NexFolderListView
 * to be notified of loading completion.
 */
public interface LoadCompleteListener {
	/**
	 * Called when GridView or ListView loading completed.
	 * 
	 */
	public void onLoadComplete();
}
