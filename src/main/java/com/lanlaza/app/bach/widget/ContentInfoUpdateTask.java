/*
 * A Runnable that gives a row's ImageView a default picture chosen by the content's media type
 * code, and records on the shared list view whether play time should be shown. Codes 2 and 35 take
 * the audio bitmap, 5 and 34 the default bitmap, and 16, 17 and 18 the streaming bitmap. Only 2
 * and 5 turn play time on.
 */
package com.lanlaza.app.bach.widget;

import android.widget.ImageView;

import com.lanlaza.filemanager.ContentInfo;

final class ContentInfoUpdateTask implements Runnable {
	
	final NexListView listView;
	private final ContentInfo info;
	private final ImageView imageView;

	ContentInfoUpdateTask(NexListView listView, ContentInfo info,
                                 ImageView imageView) {
		this.listView = listView;
		this.info = info;
		this.imageView = imageView;
	}

	// pick the default thumbnail and play time visibility by media type
	@Override
	public void run() 
	{
		// Any other code changes neither the image nor showPlayTime, which keeps whatever value an
		// earlier call left on the list view.
		if(info.getMediaType() == 2)
		{
			imageView.setImageBitmap(listView.audioDefaultBitmap);	
			listView.showPlayTime = true;
		}else if(info.getMediaType() == 5){
			imageView.setImageBitmap(listView.defaultBitmap);
			listView.showPlayTime = true;
		}else if(info.getMediaType() == 17){
			imageView.setImageBitmap(listView.streamingBitmap);
			listView.showPlayTime = false;
		}else if(info.getMediaType() == 18){
			imageView.setImageBitmap(listView.streamingBitmap);
			listView.showPlayTime = false;
		}else if(info.getMediaType() == 16){
			imageView.setImageBitmap(listView.streamingBitmap);
			listView.showPlayTime = false;
		}else if(info.getMediaType() == 34){
			imageView.setImageBitmap(listView.defaultBitmap);
			listView.showPlayTime = false;
		}else if(info.getMediaType() == 35){
			imageView.setImageBitmap(listView.audioDefaultBitmap);
			listView.showPlayTime = false;
		}
	}
}
