/*
 * Callbacks the list widgets send to their host: content clicks, favorite toggles and long-press
 * selection, plus a way to run work on the main thread.
 */
package com.lanlaza.app.bach.widget;

import com.lanlaza.filemanager.ContentInfo;

public interface ContentActionListener {
	public void onContentClicked(int position, ContentInfo contentInfo);
	public void onFavoriteToggled(int position, boolean exists);
	public void onItemSelected(int position);
	public void postToMainThread(Runnable runnable);
}
