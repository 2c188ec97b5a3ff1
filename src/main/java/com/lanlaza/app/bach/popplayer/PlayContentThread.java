package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.os.Parcelable;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.ContentInfo;

final class PlayContentThread extends Thread
{
	final LocalItemListener owner;
	
	/// Current item's position
	private final int itemIndex;
	
	/** 
	 * Initialize
	 */
	PlayContentThread(LocalItemListener owner, int position)
	{
		super();
		
		this.owner = owner;
		
		// Keep current item position
		itemIndex = position;
	}
	
	@Override
	public final void run()
	{
		// Polls every 50 ms, posting the progress view each round, and leaves once
		// BasePlayer.isAutoPlay() returns true.
		while (true)
		{
			if (BasePlayer.isAutoPlay())
			{
				break;
			}
			
			owner.owner.handler.post(new ShowPlayProgressTask(PlayContentThread.this));
			
			try
			{
				// An interrupt during sleep ends the thread; isInterrupted() in playChosenItem sees
				// those that arrive after this loop.
				Thread.sleep(50);
			}
			
			catch (Exception e){ return; }
		}
		
		
		// Hide progress indicator
		owner.owner.handler.post(new HidePlayProgressTask(PlayContentThread.this));
		
		// check if content exists
		int playable = owner.owner.activity.checkFileManagerExists(((ContentInfo) owner.owner.items.get(itemIndex)).getUrl());
		
		// A check result of 2 only shows a message; media types 34 and 35 also need a linked
		// Dropbox account.
		if (playable == 2)
		{
			// show alert
			owner.owner.activity.showMessage(owner.owner.getString(R.string.cannot_play));
		}
		
		// For dropbox contents, must be linked to use
		else if (((ContentInfo) owner.owner.items.get(itemIndex)).getMediaType() == 34 ||
			((ContentInfo) owner.owner.items.get(itemIndex)).getMediaType() == 35)
		{ 
			if (owner.owner.activity.isDropboxLinked() == false)
			{ 
				// Show signin message
				owner.owner.activity.showMessage(owner.owner.getString(R.string.please_sign_in_dropbox));
			}
			
			else
			{
				// Auto-play is turned off before starting; playChosenItem turns it back on if the
				// thread was interrupted or nothing starts.
				BasePlayer.setAutoPlay(false);
				
				// Start the player activity
				playChosenItem();
			}
		}
		
		else
		{
			BasePlayer.setAutoPlay(false);
			
			// Start the player activity
			playChosenItem();
		}
	}
	
	private void playChosenItem()
	{
		PlaybackPosition position = PlaybackPosition.getInstance();
		
		// Nothing starts unless the playback position reports a change; the play list is stored
		// even when the start is then cancelled.
		if (position.isPositionChanged())
		{ 
			// Keep the list handed to the player
			owner.owner.playList = owner.owner.items;
			
			if (isInterrupted())
			{
				// Reset the flag
				BasePlayer.setAutoPlay(true);
			}
			
			else
			{
				// Selected content's position
				owner.owner.selectedIndex = itemIndex;
				
				// Play the selected video
				Intent intent = new Intent(owner.owner.getActivity(), PlayerActivity.class);
				
				// Pass the single video information for single player
				intent.putExtra("content", (Parcelable) owner.owner.items.get(itemIndex));
				
				// List for all videos
				BasePlayer.contentList = owner.owner.items;
				
				owner.owner.startActivity(intent);
			}
		}
		else
		{
			BasePlayer.setAutoPlay(true);
		}
	}
}
