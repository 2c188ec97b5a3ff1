/*
 * Lays out a list of content entries as a two-column grid of folder cells and loads their
 * thumbnails as the user scrolls. setContents stores the list, clears the rows and starts a
 * GridThumbnailLoader thread, or calls the empty-list listener when there is nothing to show.
 * displayThumbnails measures each existing row against the screen. Near rows queue a
 * ThumbnailLoader request for cells still showing the default icon, far rows release theirs, and
 * reaching the last row starts a NextGridThumbnailLoader thread. stopAllThreads, stopLoading and
 * recycleBitmaps shut the view down, and once stopped is set displayThumbnails does nothing.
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.thumbnail.ThumbnailCallback;
import com.lanlaza.filemanager.thumbnail.ThumbnailLoader;
import com.lanlaza.filemanager.util.NexFileIO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NexFolderGridView extends LinearLayout {
	private final String tag = "NexFolderGridView";
	final int pageSize = 24;

	ArrayList<ContentInfo> contents;
	/**
	 * Read as the count of entries that already have cells; with two cells per row, row r holds
	 * entries 2r and 2r+1.
	 */
	int lastItemIndex = 0;

	LayoutInflater inflater;
	Context context;

	LoadCompleteListener emptyListListener;
	IndexSelectListener folderClickListener;

	private Thread displayThread;
	private Thread scanThread;
	int rowLayoutRes;
	ThumbnailLoader thumbnailLoader;
	Handler uiHandler;
	Bitmap defaultIcon;
	/**
	 * Maps each ContentInfo copy handed to the loader to the list entry it was made from; entries
	 * are added in displayThumbnails and not removed in this class.
	 */
	Map<ContentInfo, ContentInfo> thumbnailRequests;
	/**
	 * Set by stopAllThreads and recycleBitmaps; only init, run once from a constructor, clears it.
	 */
	private boolean stopped = false;
	LinearLayout loadingLayout = null;

	/**
	 * Built in the field initializer, which runs after super() and before the constructor calls
	 * init, so the callback already exists when init passes it to setCallback.
	 */
	private ThumbnailCallback loadListener = new ThumbnailLoadCallback2(this);

	public NexFolderGridView(Context context) {
		super(context);
		this.init(context);
	}

	public NexFolderGridView(Context context, AttributeSet attrs) {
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
		// Placeholder shared by every cell; bitmaps are compared to it by identity to find cells
		// still waiting for a thumbnail.
		this.defaultIcon = NexFileIO.decodeRawResource(getResources(), R.drawable.default_file_icon);
		this.thumbnailRequests = new HashMap();
	}

	public final void setContents(ArrayList list){
		this.contents = list;
		// Any running display thread is interrupted and dropped before the rows are removed, so
		// displayThread only ever refers to the thread for the current list.
		if(this.displayThread != null){
			this.displayThread.interrupt();
			this.displayThread = null;
		}
		this.removeAllViews();
		if(this.contents != null && this.contents.size() != 0){
			this.displayThread = new GridThumbnailLoader(this);
			this.displayThread.start();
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
		if(stopped){
			return;
		}

		int childNum = getChildCount();
		int topLimit = 0;

		// topLimit is the top of the visible area: the title bar height when the context is a
		// NexActivity, otherwise 0.
		if(this.context != null && (this.context instanceof NexActivity)){
			topLimit = ((NexActivity) this.context).getTitleBarHeight();
		}

		// Precondition: the context is an Activity and detachContext has not been called, since
		// the display size is read through it.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// cellHeight holds the full display height in pixels and serves as the bottom of the
		// visible area.
		int cellHeight = metrics.heightPixels;

		// Number of rows to check. With all 7 of 7 entries placed, 7 is odd, so 7/2 + 1 = 4 rows,
		// counting the half-filled one. With 7 of 24 placed, only 7/2 = 3 full rows are checked.
		int finalLoopNum = 0;
		if(lastItemIndex == contents.size() && lastItemIndex % 2 == 1){
			finalLoopNum = (lastItemIndex)/2 + 1;
		}else{
			finalLoopNum = (lastItemIndex)/2;
		}
		VenusLog.debug(tag, "displayThumbnails() child # : " + getChildCount() + ", finalLoopNum : " + finalLoopNum + ", mLastItemIndex : " + this.lastItemIndex);


		// Rows are checked only once at least finalLoopNum child rows exist; until then the call
		// does nothing.
		if(getChildCount() >= finalLoopNum){
			int i=0;
			int startLoc = 0;
			int endLoc = 0;
			int lastVisibleRow = 0;
			ViewGroup parent = null;

			for(i=0; i<finalLoopNum; i++){
				parent = (ViewGroup) getChildAt(i);
				if(parent == null){
					continue;
				}

				// Example: with a 200 px row, a 50 px title bar and a 1920 px display, a row
				// counts as near while its top lies between -550 and 2320 px.
				int height = parent.getHeight();
				int[] pos = new int[2];
				parent.getLocationInWindow(pos);

				// Rows more than two row heights outside the screen release their thumbnails
				if((pos[1] + height < topLimit - height*2) || (pos[1] > cellHeight + height*2)){
					// Row i holds entries 2i and 2i+1; for example, row 3 maps to entries 6 and 7.
					startLoc = i*(2);
					endLoc = startLoc+1;

					ViewGroup leftFrame = (ViewGroup) parent.getChildAt(0);
					if(leftFrame != null){

						ImageView leftImg = (ImageView) leftFrame.findViewById(R.id.thumbnail_image);
						initializeBitmap(this.contents.get(startLoc), leftImg);

						ViewGroup rightFrame = (ViewGroup) parent.getChildAt(1);
						if(rightFrame != null){
							ImageView rightImg = (ImageView) rightFrame.findViewById(R.id.thumbnail_image);
							initializeBitmap(this.contents.get(endLoc), rightImg);
						}
					}
				}else{
					startLoc = i*(2);
					endLoc = startLoc+1;

					ViewGroup leftFrame = (ViewGroup) parent.getChildAt(0);
					if(leftFrame != null){
						ImageView leftImg = (ImageView) leftFrame.findViewById(R.id.thumbnail_image);
						BitmapDrawable leftBitmapDrawable = (BitmapDrawable) leftImg.getDrawable();
						VenusLog.debug(tag, "LEFT : " + this.contents.get(startLoc).getUrl());
						if(leftBitmapDrawable != null && leftBitmapDrawable.getBitmap() == defaultIcon){
							// The requested flag keeps a cell from being queued again on every
							// call. initializeBitmap clears it when the row is released.
							if(!this.contents.get(startLoc).isThumbnailRequested()){

								this.contents.get(startLoc).setThumbnailRequested(true);
								// The loader receives a fresh ContentInfo built from the entry's
								// extra info with its media type copied, and the map records which
								// list entry that copy came from.
								ContentInfo item = new ContentInfo(this.contents.get(startLoc).getExtraInfo());
								item.setMediaType(contents.get(startLoc).getMediaType());
								thumbnailRequests.put(item, this.contents.get(startLoc));

								this.thumbnailLoader.load(item);
							}
						}

						ViewGroup rightFrame = (ViewGroup) parent.getChildAt(1);
						if(rightFrame != null){

							ImageView rightImg = (ImageView) rightFrame.findViewById(R.id.thumbnail_image);
							BitmapDrawable rightBitmapDrawable = (BitmapDrawable) rightImg.getDrawable();
							VenusLog.debug(tag, "LEFT : " + this.contents.get(endLoc).getUrl());
							if(rightBitmapDrawable != null && rightBitmapDrawable.getBitmap() == defaultIcon){
								if(!this.contents.get(endLoc).isThumbnailRequested()){

									this.contents.get(endLoc).setThumbnailRequested(true);
									ContentInfo item = new ContentInfo(this.contents.get(endLoc).getExtraInfo());
									item.setMediaType(contents.get(endLoc).getMediaType());
									thumbnailRequests.put(item, this.contents.get(endLoc));

									this.thumbnailLoader.load(item);
								}
							}
						}
					}
					// Ends as the highest row index that lies inside the band.
					lastVisibleRow = i;
				}
			}

			// The last row is visible: load the next rows
			if(lastVisibleRow == i - 1 && (this.scanThread == null || this.scanThread.isAlive() == false)){
				// After the loop i equals finalLoopNum, so the test holds when the last checked
				// row is near the screen; a new scan thread starts only if none is alive.
				this.scanThread = new NextGridThumbnailLoader(this);
				this.scanThread.start();
			}
		}
	}

	/**
	 * Attaches click and touch listeners for the cell at index and shows the default icon, which
	 * marks the cell as not yet loaded for displayThumbnails.
	 */
	void initThumbnailView(View itemView, int index){
		ImageView thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail_image);
		thumbnail.setOnClickListener(new GridThumbnailClickListener(this, index));
		thumbnail.setOnTouchListener(new GridThumbnailTouchListener(this, itemView));
		thumbnail.setImageBitmap(this.defaultIcon);
	}

	void setFolderName(View itemView, ContentInfo content){
		TextView folderName = (TextView) itemView.findViewById(R.id.folder_name);
		// The label gets 70% of the cell width; for example, a 536 px cell gives 375 px.
		folderName.setWidth((int) (getFolderWidth() * 0.7));
		// The title is set only when the entry has a URL; otherwise the label keeps its current
		// text.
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
		this.rowLayoutRes = R.layout.local_gridview_folder_row;
	}

	/**
	 * Half the display's short side minus 1.5 dp. For example, a 1080x1920 display at density 3
	 * gives 540 - 4 = 536 px, since 4.5 px truncates to 4.
	 */
	final int getFolderWidth(){
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int cellHeight = metrics.heightPixels;
		int cellWidth = metrics.widthPixels;

		if(cellHeight < cellWidth){
			cellWidth = cellHeight;
		}

		cellWidth = cellWidth/2 - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics());

		return cellWidth;
	}

	/**
	 * A fraction of the display's long side, so the value is the same in both orientations; for
	 * example, 1920 / 4.3 truncates to 446 px.
	 */
	int getFolderHeight(){
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int longSide = metrics.heightPixels > metrics.widthPixels ? metrics.heightPixels : metrics.widthPixels;
		return (int) (longSide / 4.3);
	}

	public final void setFolderClickListener(IndexSelectListener listener){
		this.folderClickListener = listener;
	}

	public final void setEmptyListListener(LoadCompleteListener listener){
		this.emptyListListener = listener;
	}

	/**
	 * Releases one cell. Whenever the image has a drawable, it clears the entry's requested flag
	 * so displayThumbnails may ask again. If the bitmap is a real thumbnail, and not null,
	 * recycled or the default icon, it posts a ThumbnailBitmapReplacer for that bitmap and view to
	 * the UI handler.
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

			this.uiHandler.post(new ThumbnailBitmapReplacer(this, bitmap, target));
		}
	}

	/**
	 * Setting stopped makes later displayThumbnails calls return at once. Both worker threads are
	 * interrupted.
	 */
	public final void stopAllThreads(){
		VenusLog.debug(tag, "stopAllThreads() is called");
		stopped = true;
		if(this.displayThread != null){
			this.displayThread.interrupt();
		}
		if(this.scanThread != null){
			this.scanThread.interrupt();
		}
	}

	/**
	 * Releases the ThumbnailLoader only; stopped and the worker threads are left as they are.
	 */
	public final void stopLoading(){
		thumbnailLoader.release();
	}

	/**
	 * Afterwards displayThumbnails, getFolderWidth and getFolderHeight cannot run, as each reads
	 * the display through the context.
	 */
	public final void detachContext(){
		this.context = null;
	}

	/**
	 * Recycles every loaded thumbnail and clears its image, then recycles the shared default icon.
	 * Marks the view stopped so displayThumbnails no longer runs.
	 */
	public final void recycleBitmaps(){
		stopped = true;

		if(this.contents == null || this.contents.size() == 0){
			return;
		}

		ViewGroup parent = null;
		ImageView imageView = null;

		// Entry i sits in row i/2, in the left cell when i is even and the right when odd; for
		// example, entry 5 is the right cell of row 2.
		for(int i=0; i<this.lastItemIndex; i++){
			VenusLog.debug(tag, "33333333    (" + i + ")");
			parent = (ViewGroup) getChildAt(i/2);
			if(parent == null){
				continue;
			}
			ViewGroup container = null;
			if(i%2 == 0){
				container = (ViewGroup) parent.getChildAt(0);
			}else{
				container = (ViewGroup) parent.getChildAt(1);
			}
			if(container == null){
				return;
			}
			imageView = (ImageView) container.findViewById(R.id.thumbnail_image);

			Drawable d = imageView.getDrawable();

			if(d instanceof BitmapDrawable){
				BitmapDrawable b = (BitmapDrawable) d;
				Bitmap bitmap = b.getBitmap();
				if(bitmap != null){
					// The default icon is skipped because cells share it; it is recycled once,
					// after the loop.
					if(bitmap.isRecycled() == false && bitmap != this.defaultIcon){
						bitmap.recycle();
						bitmap = null;
					}
				}
				b = null;
				bitmap = null;
				d = null;
			}
			// Clearing the image keeps the view from drawing a bitmap that has just been recycled.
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
