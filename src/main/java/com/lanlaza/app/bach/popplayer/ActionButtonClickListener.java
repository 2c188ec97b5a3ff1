package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.StorageType;

import java.io.File;

/**
 * Runs the current mode's action on the selected favorite. Upload targets uploadPath plus the
 * local file name and download targets downloadPath plus the title, so both prefixes must end with
 * a separator.
 */
final class ActionButtonClickListener implements View.OnClickListener
{
	final FavoriteFragment owner;
	
	ActionButtonClickListener(FavoriteFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v)
	{
		// If nothing is selected
		if (owner.selectedContent == null)
		{
			// With nothing selected only a message is shown; mode NONE shows nothing at all.
			if (owner.mode == ContentAction.UPLOAD)
			{
				owner.activity.showMessage(owner.getString(R.string.no_upload_file));
			}
				
			else if (owner.mode == ContentAction.DELETE)
			{
				owner.activity.showMessage(owner.getString(R.string.no_delete_file));
			}
			
			else if (owner.mode == ContentAction.DOWNLOAD)
			{
				owner.activity.showMessage(owner.getString(R.string.no_download_file));
			}
		}
		
		// An item is selected
		else
		{ 
			// UPLOAD also needs a linked Dropbox account before the stored URL is checked.
			if (owner.mode == ContentAction.UPLOAD)
			{
				// Check if dropbox is linked
				if (!owner.activity.isDropboxLinked())
				{ 
					// Show sign-in message
					owner.activity.showMessage(owner.getString(R.string.please_sign_in_dropbox));
				}
				
				else if (!owner.activity.hasNoActiveTransfers())
				{ 
					// Show message
					owner.activity.showMessage(owner.getString(R.string.already_down_or_up_loading));
				}
				
				else
				{
					// If no upload/delete url is stored
					if (owner.viewSettings.getUploadDeleteUrl() == null)
					{
						// Remember currently selected upload path
						owner.viewSettings.setUploadDeleteUrl(owner.selectedContent.getUrl());
						
						// Retrieve file name
						String filename = new File(owner.selectedContent.getUrl()).getName();
						
						// Generate Dropbox path
						String path = owner.uploadPath + filename;
						
						// Upload local content to dropbox
						owner.activity.uploadContent(StorageType.DROPBOX, owner.selectedContent, path);
						
						// Reset the list selection 
						owner.resetList();
					}
					
					else
					{
						// A stored upload/delete URL refuses the new action, so only one is
						// recorded at a time.
						owner.activity.showMessage(owner.getString(R.string.already_down_or_up_loading));
					}
				}
			}
			
			else if (owner.mode == ContentAction.DELETE)
			{
				// If no upload/delete url is stored
				if (owner.viewSettings.getUploadDeleteUrl() == null)
				{ 
					// The media type picks the storage to delete from; any other type deletes
					// nothing, yet the list is still reset and the favorites reloaded.
					switch (owner.selectedContent.getMediaType())
					{
					case 2:
					case 5:
						// Delete local file
						owner.activity.removeContent(StorageType.LOCAL, owner.selectedContent);
						break;
					
					case 16:
					case 17:
					case 18:
					case 19:
						// Delete streaming link
						owner.activity.removeContent(StorageType.STREAMING, owner.selectedContent);
						break;
						
					case 34:
					case 35:
						owner.activity.removeContent(StorageType.DROPBOX, owner.selectedContent);
						break;
					}
					
					// Reset the list selection
					owner.resetList();
					
					// Reload favorite items
					owner.loadFavorites();
				}
				
				else
				{
					// Show alert to user
					owner.activity.showMessage(owner.getString(R.string.already_down_or_up_loading));
				}
			}
			
			// If download feature is on
			else if (owner.mode == ContentAction.DOWNLOAD)
			{
				if (!owner.activity.hasNoActiveTransfers())
				{
					// Show alert
					owner.activity.showMessage(owner.getString(R.string.already_down_or_up_loading));
				}
				
				else
				{
					// If no upload/delete url is stored
					if (owner.viewSettings.getUploadDeleteUrl() == null)
					{
						// Remember currently selected download path
						owner.viewSettings.setUploadDeleteUrl(owner.selectedContent.getUrl());
						
						// Retrieve file name
						String filename = owner.selectedContent.getTitle();
						
						// Generate download path
						String path = owner.downloadPath + filename;
						
						// Start downloading
						owner.activity.downloadContent(StorageType.DROPBOX, owner.selectedContent, path);
						
						// Reset the list selection 
						owner.resetList();
					}
					
					else
					{
						owner.activity.showMessage(owner.getString(R.string.already_down_or_up_loading));
					}
				}
			}
		}
	}
}
