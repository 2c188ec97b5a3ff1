/*
 * Gives the bookmark delete button its pressed look, and clears any highlighted bookmark rows when
 * a touch starts. It reads and resets the highlighted flag shared with the adapter. It always
 * returns false, so the touch still reaches the view's own click handling.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;

final class BookmarkDeleteTouchListener implements View.OnTouchListener
{
	private final ViewGroup		container;
	private final ImageButton	deleteButton;

	final BookmarkAdapter	adapter;

	BookmarkDeleteTouchListener( BookmarkAdapter owner, ViewGroup container, ImageButton deleteButton )
	{
		this.adapter     = owner;
		this.container   = container;
		this.deleteButton = deleteButton;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		Log.d("NexBookmarkListAdapter", "deletebutton action : "+event.getAction());
		if( event.getAction() == MotionEvent.ACTION_DOWN )
		{
			// Each row in the container gets a transparent bookmark_text background. The flag is
			// then cleared, so later touches skip this loop.
			if( adapter.highlighted )
			{
				for( int i = 0; i < container.getChildCount(); i++ )
				{
					container.getChildAt( i ).findViewById( R.id.bookmark_text ).setBackgroundColor( 0x00000000 );
				}
				adapter.highlighted = false;
			}
			this.deleteButton.setImageResource( R.drawable.bookmark_del_on );
			view.setPressed( true );
		}
		if( event.getAction() == MotionEvent.ACTION_MOVE )
		{
			Log.d("NexBookmarkListAdapter", "deleteButton ACTION_MOVE"+view.isPressed());
			// While the view stays pressed, the icon is left as is. Once the view is no longer
			// pressed, the icon goes back to the normal delete image.
			if(view.isPressed()) {
				return false;
			} else {
				this.deleteButton.setImageResource( R.drawable.bookmark_del );
			}
		}		
		if( event.getAction() == MotionEvent.ACTION_CANCEL )
		{
			this.deleteButton.setImageResource( R.drawable.bookmark_del );
		}
		return false;
	}
}
