/*
 * Stack of visited page numbers. setCurrentPage pushes each page, getPreviousPage pops the top,
 * and peekLastPage reads the top without removing it; both reads return -1 when the stack is
 * empty. For example, after pushing 1, 2 and 3, peek gives 3 and two pops give 3 then 2.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.logging.VenusLog;

import java.util.Stack;

public final class PageHistory
{
	private final String TAG = "NexSlidingLayoutManager";
	
	private Stack pages;
	
	public PageHistory()
	{
		pages = new Stack<Object>();
	}
	
	public final int getPreviousPage() 
	{	
		VenusLog.debug( TAG, "getPreviousPage() : stack : " + toString() );
		
		int page = -1;
		if( pages != null && pages.size() > 0 )
		{
			page = (Integer) pages.pop();
		}
		return page;
	}
	
	public final void setCurrentPage( int page ) 
	{
		VenusLog.debug( TAG, "setCurrentPage() : page " + page + ", stack : " + toString() );
		
		if( pages != null )
		{
			pages.push( page );
		}
	}
	
	public final int peekLastPage()
	{
		int page = -1;
		try
		{
			// lastElement throws on an empty stack, and the catch leaves page at -1.
			page = (Integer) pages.lastElement();
		}
		catch( Exception ex )
		{	
			
		}
		return page;
	}
	
	@Override
	public final String toString() 
	{
		String str = "";
		
		if( pages == null | pages.size() == 0 )
		{
			str = "There's no items at all";
		}
		else
		{
			for( int i = 0; i < pages.size(); i++ )
			{
				str += pages.get( i ) + ", ";
			}
		}
		return str;
	}
}
