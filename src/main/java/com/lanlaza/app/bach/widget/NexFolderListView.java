/*
 * Shows content entries as a vertical list with one row per entry, where child i displays entry i,
 * and loads row thumbnails as the user scrolls. setContents stores the list, clears the rows and
 * starts a FolderListLoaderThread, or calls the empty-list listener. displayThumbnails queues
 * loads for near rows still showing the small default icon, but only under a MainActivity context.
 * It releases rows far off screen and starts a NextFolderListLoaderThread once the last row is
 * near. stopAllThreads, stopLoading and recycleBitmaps shut the view down.
 */
package com.lanlaza.app.bach.widget;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.thumbnail.ThumbnailCallback;
import com.lanlaza.filemanager.thumbnail.ThumbnailLoader;
import com.lanlaza.filemanager.util.NexFileIO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NexFolderListView extends LinearLayout{
	private final String tag = "NexFolderListView";
	final int pageSize = 21;

	ArrayList<ContentInfo> contents;
	/**
	 * Read as the count of entries that already have rows; child i shows entry i.
	 */
	int lastItemIndex = 0;

	LayoutInflater inflater;
	Context context;

	LoadCompleteListener emptyListListener;
	ItemEventListener folderClickListener;

	private Thread displayThread;
	private Thread scanThread;
	int rowLayoutRes;
	ThumbnailLoader thumbnailLoader;
	Handler uiHandler;
	Bitmap defaultIcon;
	/**
	 * Maps each ContentInfo copy handed to the loader to the list entry it came from; entries are
	 * added in displayThumbnails and not removed in this class.
	 */
	Map<ContentInfo, ContentInfo> thumbnailRequests;
	private boolean stopped = false;

	/**
	 * Built in the field initializer, before the constructor calls init, so setCallback receives
	 * an existing object.
	 */
	private ThumbnailCallback loadListener = new FolderListThumbnailCallback(this);

	public NexFolderListView(Context context) {
		super(context);
		init(context);
	}

	public NexFolderListView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.init(context);
	}

	private void init(Context context){
		this.stopped = false;
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		this.uiHandler = new Handler();
		this.thumbnailLoader = new ThumbnailLoader(this.context);
		this.thumbnailLoader.setCallback(loadListener);
		// The placeholder every row starts with; identity against it marks rows still waiting for
		// a thumbnail.
		this.defaultIcon = NexFileIO.decodeRawResource(getResources(), R.drawable.default_file_icon_small);
		this.thumbnailRequests = new HashMap();
	}

	public final void setContents(ArrayList list){
		this.contents = list;
		// The old display thread is interrupted and dropped before the rows are cleared, so only
		// the new list's thread is kept.
		if(this.displayThread != null){
			this.displayThread.interrupt();
			this.displayThread = null;
		}
		this.removeAllViews();

		if(this.contents != null && this.contents.size() != 0){
			this.displayThread = new FolderListLoaderThread(this);
			displayThread.start();
		}else{
			if(this.emptyListListener != null){
				this.emptyListListener.onLoadComplete();
			}
		}
	}

	public final void displayThumbnails(){
		VenusLog.debug(tag, "displayThumbnails() is called");

		if(this.contents == null || this.contents.size() == 0){
			return;
		}

		if(stopped == true){
			return;
		}

		int childNum = getChildCount();
		int topLimit = 0;

		// topLimit is the title bar height under a NexActivity, otherwise 0.
		if(this.context != null && (this.context instanceof NexActivity)){
			topLimit = ((NexActivity) this.context).getTitleBarHeight();
		}

		// Precondition: the context is an Activity and has not been detached.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int cellHeight = metrics.heightPixels;

		VenusLog.debug(tag, "displayThumbnails() child # : " + getChildCount() + ", finalLoopNum : " + "" + ", mLastItemIndex : " + this.lastItemIndex);


		// Rows are checked only when there are at least lastItemIndex children; the loop then
		// covers every child counted at the start of the call.
		if(getChildCount() >= this.lastItemIndex){
			int i=0;
			int lastVisibleRow = 0;
			ViewGroup parent = null;
			ImageView target = null;

			for(i=0; i<childNum; i++){
				parent = (ViewGroup) getChildAt(i);
				if(parent == null){
					continue;
				}

				// Example: with a 249 px row, a 50 px title bar and a 1920 px display, a row stays
				// near while its top lies between -697 and 2418 px.
				int height = parent.getHeight();
				int[] pos = new int[2];
				parent.getLocationInWindow(pos);

				// Rows more than two row heights outside the screen release their thumbnails
				if((pos[1] + height < topLimit - height*2) || (pos[1] > cellHeight + height*2)){
					target = (ImageView) parent.findViewById(R.id.thumbnail_image);
					initializeBitmap(this.contents.get(i), target);
				}else{
					target = (ImageView) parent.findViewById(R.id.thumbnail_image);
					BitmapDrawable bitmapDrawable = (BitmapDrawable) target.getDrawable();
					if(bitmapDrawable != null && bitmapDrawable.getBitmap() == defaultIcon){
						if(this.contents.get(i).isThumbnailRequested() == false){

							// Only a MainActivity context starts requests; under any other context
							// the rows keep the default icon.
							if(getContext() instanceof MainActivity){
								this.contents.get(i).setThumbnailRequested(true);
								// The loader receives a copy built from the entry's extra info and
								// media type, linked back to the entry through the map.
								ContentInfo item = new ContentInfo(this.contents.get(i).getExtraInfo());
								item.setMediaType(contents.get(i).getMediaType());
								thumbnailRequests.put(item, this.contents.get(i));

								this.thumbnailLoader.load(item);
							}
						}
					}
					lastVisibleRow = i;
				}
			}

			// The last row is visible: load the next rows
			if(lastVisibleRow == i - 1 && (this.scanThread == null || this.scanThread.isAlive() == false)){
				// After the loop i equals childNum, so this fires when the last child is near the
				// screen and no scan thread is alive.
				this.scanThread = new NextFolderListLoaderThread(this);
				this.scanThread.start();
			}
		}
	}

	/**
	 * Attaches the click and touch listeners for row index and shows the default icon, marking the
	 * row as unloaded.
	 */
	void initThumbnailView(View itemView, int index){
		ImageView thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail_image);
		thumbnail.setOnClickListener(new ThumbnailClickListener(this, index));
		thumbnail.setOnTouchListener(new ThumbnailTouchListener(this, itemView));
		thumbnail.setImageBitmap(this.defaultIcon);
	}

	/**
	 * A fraction of the display's long side; for example, 1920 / 7.7 truncates to 249 px.
	 */
	int getRowHeight(){
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int longSide = metrics.heightPixels > metrics.widthPixels ? metrics.heightPixels : metrics.widthPixels;
		return (int) (longSide / 7.7);
	}

	/**
	 * The display's short side, which is the portrait width in either orientation.
	 */
	int getRowWidth(){
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels < metrics.widthPixels ? metrics.heightPixels : metrics.widthPixels;
	}

	/**
	 * The title is set only when the entry has a URL.
	 */
	static void setFolderName(View itemView, ContentInfo content){
		TextView folderName = (TextView) itemView.findViewById(R.id.folder_name);
		if(content.getUrl() != null){
			folderName.setText(content.getTitle());
		}
	}

	/**
	 * Shows the entry's order value as text in the count label.
	 */
	static void setContentCount(View itemView, ContentInfo content){
		((NexStrokeTextView) itemView.findViewById(R.id.content_count_text)).setText("" + content.getOrder());
	}

	public final void useFolderRowLayout(){
		this.rowLayoutRes = R.layout.local_listview_folder_row;
	}

	public final void setFolderClickListener(ItemEventListener listener){
		this.folderClickListener = listener;
	}

	public final void setEmptyListListener(LoadCompleteListener listener){
		this.emptyListListener = listener;
	}


	/**
	 * Clears the entry's requested flag whenever a drawable is present. When the bitmap is a real
	 * thumbnail, and not null, recycled or the default icon, it posts a ThumbnailRecycleTask for
	 * that bitmap and view to the UI handler.
	 */
	private void initializeBitmap(ContentInfo item, ImageView target){
		VenusLog.debug(tag, "initializeBitmap() : content : " + item.getTitle());
		BitmapDrawable bitmapDrawable = (BitmapDrawable) target.getDrawable();
		if(bitmapDrawable != null){
			Bitmap bitmap = bitmapDrawable.getBitmap();
			item.setThumbnailRequested(false);
			VenusLog.debug(tag, "initializeBitmap() : title : " + bitmap);
			if(bitmap == null || bitmap.isRecycled() == true || bitmap == defaultIcon){
				return;
			}

			this.uiHandler.post(new ThumbnailRecycleTask(this, bitmap, target));
		}
	}

	/**
	 * Setting stopped makes later displayThumbnails calls return at once. Both threads are
	 * interrupted.
	 */
	public final void stopAllThreads(){
		this.stopped = true;
		if(this.displayThread != null){
			this.displayThread.interrupt();
		}
		if(this.scanThread != null){
			this.scanThread.interrupt();
		}
	}

	/**
	 * Releases the ThumbnailLoader only; threads and the stopped flag are untouched.
	 */
	public final void stopLoading(){
		this.thumbnailLoader.release();
	}

	/**
	 * Afterwards any method that reads the display through the context cannot run.
	 */
	public final void detachContext(){
		this.context = null;
	}

	/**
	 * Marks the view stopped, recycles each row's loaded thumbnail and clears its image, then
	 * recycles the shared default icon.
	 */
	public final void recycleBitmaps(){
		this.stopped = true;
		if(this.contents == null || this.contents.size() == 0){
			return;
		}

		ViewGroup parent = null;
		ImageView imageView = null;

		for(int i=0; i<this.lastItemIndex; i++){
			VenusLog.debug(tag, "33333333333     (" + i + ")");

			// Entry i is child i here, unlike the grid's two entries per row.
			parent = (ViewGroup) getChildAt(i);
			if(parent == null){
				continue;
			}

			imageView = (ImageView) parent.findViewById(R.id.thumbnail_image);

			Drawable d = imageView.getDrawable();

			if(d instanceof BitmapDrawable){
				BitmapDrawable b = (BitmapDrawable) d;
				Bitmap bitmap = b.getBitmap();
				if(bitmap != null){
					// The shared default icon is skipped here and recycled once after the loop.
					if(bitmap.isRecycled() == false && bitmap != this.defaultIcon){
						bitmap.recycle();
						bitmap = null;
					}
				}
				bitmap = null;
				b = null;
				d = null;
			}
			imageView.setImageBitmap(null);
			imageView = null;
		}
		if(this.defaultIcon != null){
			if(this.defaultIcon.isRecycled() == false){
				this.defaultIcon.recycle();
				this.defaultIcon = null;
			}
		}
	}

}
