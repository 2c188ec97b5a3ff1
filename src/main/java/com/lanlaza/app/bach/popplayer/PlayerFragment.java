/*
 * Abstract fragment base that declares what a host calls on its content list. These calls stop
 * threads, clear or test selection mode, reset and refresh the list, set a ContentAction and add
 * content.
 */
package com.lanlaza.app.bach.popplayer;

import android.support.v4.app.Fragment;

import com.lanlaza.filemanager.ContentInfo;

public abstract class PlayerFragment extends Fragment
{
	private final String TAG = "NexFragment";

	public abstract void closeAllThreads();

	public abstract void clearSelection();

	public abstract void resetList();

	public abstract void refreshList();

	public abstract boolean isInSelectionMode();

	public abstract boolean isEditable();

	public abstract void setAction(ContentAction action);

	public abstract void addContent( ContentInfo content );
}
