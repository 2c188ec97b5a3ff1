/*
 * Thread subclass that only carries a fade level, which can be changed after construction, and a
 * fixed interval of 1000.
 */
package com.lanlaza.app.bach.popplayer;

public class FadeThread extends Thread 
{
	private float level = 0;
	private int interval = 1000;

	public FadeThread( float level )
	{
		this.level = level;
	}

	public final void setLevel( float level )
	{
		this.level = level;
	}

	public final float getLevel() { return level; }
	public final int getInterval() { return interval; }
}
