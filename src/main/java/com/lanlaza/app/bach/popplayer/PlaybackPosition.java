/*
 * Single shared observable playback position, created on the first getInstance call. setPosition
 * marks a change and notifies observers on every call, even when the value is unchanged.
 * isPositionChanged compares against the last saved position, and both values start at 0.
 */
package com.lanlaza.app.bach.popplayer;

import java.util.Observable;

public final class PlaybackPosition extends Observable 
{
	private static PlaybackPosition instance;
	
	private int position;
	private int savedPosition;
	
	private PlaybackPosition() {}
	
	public static PlaybackPosition getInstance()
	{
		if( instance == null )
		{
			instance = new PlaybackPosition();
		}
		return instance;
	}
	
	public final void setPosition( int pos )
	{
		position = pos;
		setChanged();
		notifyObservers();
	}
	
	public final int getPosition() { return position; }
	
	public final boolean isPositionChanged() 
	{
		return position != savedPosition;
	}
	
	public final void setSavedPosition( int pos )
	{
		savedPosition = pos;
	}
}
