/*
 * Handles bookmark list events for the player. Deleting updates the stored bookmarks and rebuilds
 * the list; selecting seeks the player to the bookmark.
 */
package com.lanlaza.app.bach.popplayer;

import android.widget.ListView;

import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.bach.SubtitleSet;
import com.lanlaza.app.bach.nplayer.Bookmark;
import com.lanlaza.app.bach.playback.SeekTicket;
import com.lanlaza.app.bach.playback.SeekType;
import com.lanlaza.cache.ContentCenter;

final class PlayerBookmarkListener implements BookmarkCallback
{
	private final ListView		bookmarkList;

	final PlayerActivity				activity;

	PlayerBookmarkListener( PlayerActivity activity, ListView bookmarkList )
	{
		this.activity     = activity;
		this.bookmarkList = bookmarkList;
	}

	@Override
	public final void onBookmarkDelete( Bookmark bookmark )
	{
		// The deleted bookmark is flagged in ContentCenter by content URL and bookmark time. The
		// list is then read back, so the seek bar and a fresh adapter show the updated set.
		ContentCenter.getInstance( activity.getApplicationContext() ).setFlag( activity.currentContent.getUrl(), bookmark.getTime() );
		activity.bookmarks = ContentCenter.getInstance( activity.getApplicationContext() ).getContentList( activity.currentContent.getUrl() );
		activity.seekBar.setBookmarks( activity.bookmarks );
		BookmarkAdapter adapter = new BookmarkAdapter( activity, activity.bookmarks );
		this.bookmarkList.setAdapter( adapter );
		// The new adapter gets this object as its listener, so later selects and deletes come back
		// here.
		adapter.setListener( this );
	}

	@Override
	public final boolean onBookmarkSelect( Bookmark bookmark )
	{
		boolean handled = false;

		// with a B point set, only bookmarks inside the repeat range can be selected
		if( activity.abRepeatMode != SubtitleSet.B_SET || ( activity.seekBar.getSelectionStart() <= bookmark.getPosition() && activity.seekBar.getSelectionEnd() >= bookmark.getPosition() ) )
		{
			// Only these two playStage values let the seek go ahead; any other stage returns
			// false. For example, with B set and a selection from 10000 to 20000, a bookmark at
			// 25000 already fails the range check above.
			if( activity.playStage == PlaybackEvent.END_OF_COMPLETE || activity.playStage == PlaybackEvent.END_OF_ONERROR )
			{
					if( PlayerActivity.isPlaying )
					{
						// The native player is given the time through getStreamCount; other
						// players queue a SeekTicket on commandQueue.
						if( activity.player.getPlayerType() == PlayerType.NATIVE_PLAYER )
							activity.player.seek( bookmark.getPosition() );
						else
							activity.commandQueue.addTicket( new SeekTicket( activity, activity.player, bookmark.getPosition(), SeekType.RESUME_AFTER_SEEK) );
					}
					else
					{
						// When paused, playback stays paused after the jump. The native player
						// seeks and then pauses directly, other players queue PAUSE_AFTER_SEEK,
						// and the seek bar moves to the bookmark's time.
						if( activity.player.getPlayerType() == PlayerType.NATIVE_PLAYER )
						{
							activity.player.seek( bookmark.getPosition() );
							activity.player.pause();
						}
						else
						{
							activity.commandQueue.addTicket( new SeekTicket( activity, activity.player, bookmark.getPosition(), SeekType.PAUSE_AFTER_SEEK ) );
						}
						if( activity.seekBar != null )
						{
							activity.seekBar.setProgress( bookmark.getTime() );
						}
					}
					handled = true;
				}
		}
		return handled;
	}
}
