/*
 * Shows a list of ContentInfo items as a two-column grid, where each child of this vertical
 * LinearLayout is a row ViewGroup and the item at list index p sits in row p / 2, cell p % 2.
 * setItems drops folders from the list, clears the rows and starts a GridLoadThread with this
 * view. displayThumbnails then compares each row's window position with the screen, asks for
 * thumbnails of rows near the visible area, puts default icons back on far rows, and starts a
 * MoreGridLoadThread once the last row is in range. All view changes from these paths are posted
 * through one Handler. Each item's selectable flag records whether its thumbnail was already
 * handled: initializeBitmap clears it, applyThumbnail sets it, and displayThumbnails only asks for
 * items whose flag is clear.
 */
package com.lanlaza.app.bach.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.thumbnail.ThumbnailCallback;
import com.lanlaza.filemanager.thumbnail.ThumbnailLoader;
import com.lanlaza.filemanager.util.NexFileIO;

import java.util.ArrayList;

/**
 * Grid view built on a LinearLayout. Each child is a row that holds up to 2 items.
 * Items are filled in by a background thread, and thumbnails are loaded for the rows
 * that are near the visible area.
 */
public class NexGridView extends LinearLayout {

	private final String tag = "NexGridView";

	final int defaultSize = 24;

	Context context;
	LayoutInflater layoutInflater;
	/**
	 * The list given to setItems, with folders removed in place; its index is the grid position
	 * used by every row and cell lookup in this class.
	 */
	ArrayList<ContentInfo> items;
	LandingCallback eventListener;
	/**
	 * Notified by setItems when it gets a null or empty list.
	 */
	LoadCompleteListener emptyListener;

	/**
	 * Number of cells that highlightContent and releaseBitmaps walk; displayThumbnails halves it
	 * to get the least number of rows that must exist before it does anything.
	 */
	int visibleItemCount = 0;
	private boolean ready = false;

	/**
	 * Thread started by setItems for the current list; setItems interrupts it and drops the
	 * reference before starting a new one.
	 */
	private Thread itemSettingThread;
	/**
	 * MoreGridLoadThread started by displayThumbnails; a new one starts only when this one is null
	 * or no longer alive.
	 */
	private Thread thumbnailThread;
	/**
	 * Created in initialize, so it is bound to the looper of the thread that constructs the view;
	 * every cell update below is posted through it.
	 */
	Handler handler;

	ThumbnailLoader contentLoader;

	/**
	 * Shared default bitmaps, decoded once per view; the code tests drawables against them by
	 * identity (==), so a cell showing one of these has no loaded thumbnail, and per-cell
	 * recycling skips them.
	 */
	Bitmap defaultFileIcon;
	Bitmap defaultAudioIcon;
	Bitmap defaultStreamIcon;
	Bitmap localFavoriteIcon;
	Bitmap cloudFavoriteIcon;
	Bitmap streamFavoriteIcon;
	Bitmap defaultNoIcon;

	/**
	 * setThumbnailImage overwrites this for several media types and setPlayTime reads it, so
	 * setPlayTime sees whatever value the most recent setThumbnailImage call left.
	 */
	boolean showPlayTime = true;
	/**
	 * Read by setCheckBoxVisibility when a cell is filled; setCheckBoxVisible changes it.
	 */
	boolean checkBoxVisible = false;
	boolean favoritesEnabled = false;
	int displayMode;
	boolean paused = false;

	LinearLayout headerLayout = null;
	/**
	 * Set by highlightContent, even when the item is not in the list.
	 */
	private ContentInfo currentContent;

	public NexGridView(Context context) {
		super(context);

		initialize(context);
	}

	public NexGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initialize(context);
	}

	/**
	 * Shared by both constructors. The ThumbnailLoader gets loadListener here, which is already
	 * set because field initializers run before the constructor body.
	 */
	private void initialize(Context _context) {
		VenusLog.debug(tag, "initialize() is called...");
		context = _context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		handler = new Handler();
		contentLoader = new ThumbnailLoader(context);
		contentLoader.setCallback(loadListener);

		// Once releaseBitmaps recycles these icons it sets them to null, and nothing recreates
		// them, so the identity tests that use them stop matching any cell.
		defaultFileIcon = NexFileIO.decodeRawResource(getResources(), R.drawable.default_file_icon);
		defaultAudioIcon = NexFileIO.decodeRawResource(getResources(), R.drawable.default_audio_icon);
		defaultStreamIcon = NexFileIO.decodeRawResource(getResources(), R.drawable.default_stream_icon);
		localFavoriteIcon = NexFileIO.decodeRawResource(getResources(), R.drawable.local_favorit_big);
		cloudFavoriteIcon = NexFileIO.decodeRawResource(getResources(), R.drawable.cloud_favorit_big);
		streamFavoriteIcon = NexFileIO.decodeRawResource(getResources(), R.drawable.stream_favorit_big);
		defaultNoIcon = NexFileIO.decodeRawResource(getResources(), R.drawable.default_no_icon);
	}

	/**
	 * Only clears the flag; setThumbnailImage sets it back to true for media types 2 and 5.
	 */
	public final void hidePlayTime() {
		showPlayTime = false;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so the folder removal below also changes the
	 * caller's list.
	 */
	public final void setItems(ArrayList items) {
		VenusLog.debug(tag, "setItems is called");
		this.items = items;

		// The old fill thread is interrupted before the rows are cleared. Interrupting only asks
		// it to stop, so it may still run for a short time.
		if (itemSettingThread != null) {
			itemSettingThread.interrupt();
			itemSettingThread = null;
			VenusLog.debug(tag, "setItems is called mItemSettingThread != null");
		}

		// Removes every row, including rows built for an earlier list.
		removeAllViews();

		/* no items to show */
		if (this.items == null || this.items.size() == 0) {
			// A null or empty list still reports load complete, so the listener hears about it
			// without any rows.
			if (emptyListener != null) {
				emptyListener.onLoadComplete();
			}
			return;
		}

		// Folders get no cell, so they leave the list itself (callers look items up in it by
		// position); every item's list index is then its cell index.
		this.items.removeIf(ContentInfo::isFolder);
		// The new thread gets this view; items is already free of folders when it starts.
		itemSettingThread = new GridLoadThread(this);
		itemSettingThread.start();
	}

	/**
	 * Shows the loaded thumbnail of the given content in its grid item.
	 * 
	 * @param content
	 * @param bitmap
	 */
	public final void applyThumbnail(ContentInfo content, Bitmap bitmap) {

		if (items == null || items.size() == 0)
			return;

		// indexOf uses ContentInfo.equals, so content equal to a listed item maps to that item's
		// position.
		int position = items.indexOf(content);
		// Marking the content selectable stops displayThumbnails from requesting it again. This
		// happens even when the method returns early below because there is no thumbnail.
		content.setSelectable(true);

		if (position == -1) {
			return;
		}

		// With no bitmap, a stored thumbnail path is still enough, because the file at that path
		// is decoded below.
		if( bitmap == null ) {
			if( content.getThumbnailPath() == null || content.getThumbnailPath().length() == 0 )	return;
		}

		
		// Example: position 5 is row 5 / 2 = 2, and 5 % 2 = 1 picks the second cell of that row.
		ViewGroup rowTarget = (ViewGroup) getChildAt(position / 2); /*
																	 * row which
																	 * has 2
																	 * items
																	 */
		ViewGroup vgTarget; /* item in the row */

		if (rowTarget == null) {
			return;
		}

		if (position % 2 == 0) {
			vgTarget = (ViewGroup) rowTarget.getChildAt(0);
		} else {
			vgTarget = (ViewGroup) rowTarget.getChildAt(1);
		}

		if (vgTarget == null) {
			VenusLog.debug(tag, "vgTarget is null");
			return;
		}

		// The file is decoded on the calling thread. The passed bitmap and the decoded one both go
		// to SetBitmapRunnable, which is posted so it runs on the handler's thread, where views
		// may be changed.
		Bitmap bytmap = BitmapFactory.decodeFile(content.getThumbnailPath());
		ImageView imageView = (ImageView) vgTarget
				.findViewById(R.id.thumbnail_image);
		handler.post(new SetBitmapRunnable(this, bitmap, imageView, bytmap));
		
	}

	/*
	 * Requests thumbnails for the rows near the visible area and resets the
	 * thumbnails of the rows far from it.
	 */
	public final void displayThumbnails() {
		VenusLog.debug(tag, "displayThumbnails() is called");

		/* no items to show */
		if (items == null || items.size() == 0) {
			return;
		}

		// Row count taken once for the loop below.
		int childCount = getChildCount();
		int extraHeight = 0;

		if (context == null) {
			return;
		}
		// The title bar height is the top edge of the visible area; with any other context the top
		// edge is 0.
		if (context instanceof NexActivity) {
			extraHeight = ((NexActivity) context).getTitleBarHeight();
		}

		// The screen height in pixels is the bottom edge of the visible area. The cast means the
		// context must be an Activity.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		int windowHeight = displayMetrics.heightPixels;

		int yLocation;
		int handlerPos = 0;
		// Example: if visibleItemCount is 8, at least 4 rows must exist; if it is 7, 7 / 2 = 3
		// rows.
		int initialWindowHeight = visibleItemCount / 2; /*
														 * minimum # of
														 * rows that should
														 * exist in the view
														 */

		if (getChildCount() < initialWindowHeight) {
			return;
		}

		for (int ii = 0; ii < childCount; ii++) {

			ViewGroup childViewGroup = (ViewGroup) getChildAt(ii);
			int childHeight = childViewGroup.getHeight();
			int[] vgLocation = new int[2];
			childViewGroup.getLocationInWindow(vgLocation);
			yLocation = vgLocation[1];

			// A row counts as near when its bottom is no more than two row heights above the top
			// edge and its top is no more than two row heights below the bottom edge. Example: row
			// height 300 and title bar 100: a row at y=-700 has bottom -400 ≥ -500 and counts; a
			// row at y=-900 has bottom -600 and is treated as far.
			if (yLocation + childHeight >= extraHeight - (childHeight * 2)
					&& yLocation <= windowHeight + (childHeight * 2)) {

				// Ends as the index of the last near row; only when that is the final row does the
				// thread check at the end start more loading.
				handlerPos = ii;

				int leftPos = ii * 2;

				ViewGroup leftGroup = (ViewGroup) childViewGroup.getChildAt(0);
				ImageView leftImage = (ImageView) leftGroup
						.findViewById(R.id.thumbnail_image);
				BitmapDrawable bitmapDrawable = (BitmapDrawable) leftImage
						.getDrawable();

				// A request is posted only while the cell still shows a default icon and the item
				// is not yet selectable. applyThumbnail sets the flag, so the same item is not
				// requested again on the next pass.
				if (((bitmapDrawable != null && bitmapDrawable.getBitmap() == defaultFileIcon && !items
						.get(leftPos).isSelectable())
						|| (bitmapDrawable != null
								&& bitmapDrawable.getBitmap() == defaultAudioIcon && !items
								.get(leftPos).isSelectable())
						|| (bitmapDrawable != null
								&& bitmapDrawable.getBitmap() == defaultStreamIcon && !items
								.get(leftPos).isSelectable()) || (bitmapDrawable != null
						&& bitmapDrawable.getBitmap() == defaultNoIcon && !items
						.get(leftPos).isSelectable()))) {

					// Media types 35, 34, 16, 17, 18 and 19 are posted as OpenOuterItemRunnable
					// and all other types as NotifyOuterItemRunnable.
					if (items.get(leftPos).getMediaType() == 35
							|| items.get(leftPos).getMediaType() == 34
							|| items.get(leftPos).getMediaType() == 16
							|| items.get(leftPos).getMediaType() == 17
							|| items.get(leftPos).getMediaType() == 18
							|| items.get(leftPos).getMediaType() == 19) {
						handler.post(new OpenOuterItemRunnable(this, leftPos));
					} else { 
						handler.post(new NotifyOuterItemRunnable(this, leftPos));
					}
				}

				int rightPosLeft = leftPos + 1;

				ViewGroup rightGroup = (ViewGroup) childViewGroup
						.getChildAt(1);
				// A final row with a single item has no second cell. Returning here leaves the
				// whole method, so the MoreGridLoadThread check is not reached in that pass.
				if (rightGroup == null) {
					return;
				}

				ImageView rightImage = (ImageView) rightGroup
						.findViewById(R.id.thumbnail_image);
				bitmapDrawable = (BitmapDrawable) rightImage.getDrawable();

				if (((items.size() > rightPosLeft && bitmapDrawable != null
						&& bitmapDrawable.getBitmap() == defaultFileIcon && !items
						.get(rightPosLeft).isSelectable())
						|| (bitmapDrawable != null
								&& bitmapDrawable.getBitmap() == defaultAudioIcon && !items
								.get(rightPosLeft).isSelectable())
						|| (bitmapDrawable != null
								&& bitmapDrawable.getBitmap() == defaultStreamIcon && !items
								.get(rightPosLeft).isSelectable())) || (bitmapDrawable != null
						&& bitmapDrawable.getBitmap() == defaultNoIcon && !items
						.get(rightPosLeft).isSelectable())) {

					// Same media-type split as the first cell, using the More runnables for the
					// second position.
					if (items.get(rightPosLeft).getMediaType() == 35
							|| items.get(rightPosLeft).getMediaType() == 34
							|| items.get(rightPosLeft).getMediaType() == 16
							|| items.get(rightPosLeft).getMediaType() == 17
							|| items.get(rightPosLeft).getMediaType() == 18
							|| items.get(rightPosLeft).getMediaType() == 19) {
						handler.post(new OpenMoreItemRunnable(this, rightPosLeft));
					} else {
						try{
							handler.post(new NotifyMoreItemRunnable(this, rightPosLeft));
						}catch(Exception e){
							VenusLog.debug(tag, "" + e.getMessage());
						}
					}
				}

			} else {/* draw temporary image */
				// Far rows go back to their default icon through initializeBitmap, which also
				// clears the selectable flag, so the item is requested again when it comes near.
				int leftPos = ii * 2;
				int rightPos = leftPos + 1;

				ViewGroup leftGroup = (ViewGroup) childViewGroup.getChildAt(0);
				ImageView leftImage = (ImageView) leftGroup
						.findViewById(R.id.thumbnail_image);
				initializeBitmap(items.get(leftPos),
						leftImage);

				ViewGroup rightGroup = (ViewGroup) childViewGroup
						.getChildAt(1);
				if (rightGroup == null) {
					return;
				}

				ImageView rightImage = (ImageView) rightGroup
						.findViewById(R.id.thumbnail_image);
				initializeBitmap(items.get(rightPos),
						rightImage);
			}

		}

		// Starts more loading only after the last row was found near, and only when no earlier
		// MoreGridLoadThread is still alive, so at most one started here runs at a time.
		if ((handlerPos == childCount - 1)
				&& (thumbnailThread == null || !thumbnailThread.isAlive())) {
			thumbnailThread = new MoreGridLoadThread(this);
			thumbnailThread.start();
		}

	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initialize registers it.
	 */
	private ThumbnailCallback loadListener = new GridThumbnailLoadCallback(
			this);

	public final void setDisplayMode(int displayMode) {

		this.displayMode = displayMode;
	}

	/* half of the short screen side, minus 1.5dp */
	static int calculateItemWidth(NexGridView gridView) {
		// The cast to Activity means the view must be created with an Activity context.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) gridView.context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		// Example: a 1080 x 1920 screen at density 3 gives 1080 / 2 - (int) 4.5 = 540 - 4 = 536
		// pixels, and the result is the same in either orientation.
		int shortSide = displayMetrics.heightPixels < displayMetrics.widthPixels ? displayMetrics.heightPixels
				: displayMetrics.widthPixels;
		return shortSide / 2
				- (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5F, gridView
						.getResources().getDisplayMetrics());
	}

	/* long screen side divided by 4.3 */
	static int calculateItemHeight(NexGridView gridView) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) gridView.context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		int longSide = displayMetrics.heightPixels > displayMetrics.widthPixels ? displayMetrics.heightPixels
				: displayMetrics.widthPixels;
		// Example: a long side of 1920 gives (int) (1920 / 4.3) = 446 pixels.
		return (int) (longSide / 4.3);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The given height is replaced with AT_MOST Integer.MAX_VALUE >> 2, so the layout measures
		// to the full height of all rows. The shift keeps the size inside the bits MeasureSpec
		// uses for size, because its top two bits hold the mode.
		final int MEASUREDSPEC = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, MEASUREDSPEC);
	}

	public final void setListener(LandingCallback listener) {
		this.eventListener = listener;
	}

	public final void setEmptyListener(LoadCompleteListener emptyListener) {
		this.emptyListener = emptyListener;
	}

	/* shows the favorite type icon of the item, only when favorites are enabled */
	static void setFavoriteTypeIcon(NexGridView gridView, View itemView, ContentInfo content) {
		ImageView mediaTypeImage = (ImageView) itemView
				.findViewById(R.id.media_type_image);
		// When favorites are disabled nothing is set, and media types not listed below leave the
		// image as it was.
		if (gridView.favoritesEnabled) {
			if (content.getMediaType() == 2) {
				mediaTypeImage.setImageBitmap(gridView.localFavoriteIcon);
			} else if (content.getMediaType() == 5) {
				mediaTypeImage.setImageBitmap(gridView.localFavoriteIcon);
			} else if (content.getMediaType() == 17) {
				mediaTypeImage.setImageBitmap(gridView.streamFavoriteIcon);
			} else if (content.getMediaType() == 18) {
				mediaTypeImage.setImageBitmap(gridView.streamFavoriteIcon);
			} else if (content.getMediaType() == 16) {
				mediaTypeImage.setImageBitmap(gridView.streamFavoriteIcon);
			} else if (content.getMediaType() == 34) {
				mediaTypeImage.setImageBitmap(gridView.cloudFavoriteIcon);
			} else if (content.getMediaType() == 35) {
				mediaTypeImage.setImageBitmap(gridView.cloudFavoriteIcon);
			}
		}
	}

	public final void enableFavorites() {
		favoritesEnabled = true;
	}

	public final void deselectAll() {

		// Needs items to be set, because a null list throws here. Only the checked state changes;
		// the check box images are reset by resetCheckBoxes.
		for (ContentInfo item : items) {
			item.setChecked(false);
		}
	}

	/* sets the listeners and the default icon of the item's thumbnail */
	static void setThumbnailImage(NexGridView gridView, View itemView, ContentInfo content, int position) {
		ImageView thumbnailImage = (ImageView) itemView
				.findViewById(R.id.thumbnail_image);
		// The listeners keep the position passed in, so it must match the item's index in items
		// after folder removal.
		thumbnailImage.setOnClickListener(new GridItemClickListener3(gridView, itemView, position));
		thumbnailImage.setOnLongClickListener(new GridItemLongClickListener2(gridView, itemView, position));
		thumbnailImage.setOnTouchListener(new GridItemTouchListener2(gridView, itemView));

		// The result 2 from checkFileManagerExists outranks the media type: the item is marked
		// with setPlayable(2) and shows defaultNoIcon, and showPlayTime is left unchanged.
		if (((MainActivity) gridView.context).checkFileManagerExists(content.getUrl()) == 2) {
			content.setPlayable(2);
			thumbnailImage.setImageBitmap(gridView.defaultNoIcon);
		} else if (content.getMediaType() == 2) {
			thumbnailImage.setImageBitmap(gridView.defaultAudioIcon);
			gridView.showPlayTime = true;
		} else if (content.getMediaType() == 5) {
			thumbnailImage.setImageBitmap(gridView.defaultFileIcon);
			gridView.showPlayTime = true;
		} else if (content.getMediaType() == 17) {
			thumbnailImage.setImageBitmap(gridView.defaultStreamIcon);
			gridView.showPlayTime = false;
		} else if (content.getMediaType() == 18) {
			thumbnailImage.setImageBitmap(gridView.defaultStreamIcon);
			gridView.showPlayTime = false;
		} else if (content.getMediaType() == 16) {
			thumbnailImage.setImageBitmap(gridView.defaultStreamIcon);
			gridView.showPlayTime = false;
		} else if (content.getMediaType() == 34) {
			thumbnailImage.setImageBitmap(gridView.defaultFileIcon);
			gridView.showPlayTime = false;
		} else if (content.getMediaType() == 35) {
			thumbnailImage.setImageBitmap(gridView.defaultAudioIcon);
			gridView.showPlayTime = false;
		}
	}

	public final void highlightContent(ContentInfo currentItem) {
		if (items == null) {
			return;
		}

		currentContent = currentItem;

		/* reset all the other items */
		for (int ii = 0; ii < visibleItemCount; ii++) {
			ViewGroup rowTarget = (ViewGroup) getChildAt(ii / 2); /*
																 * row which has
																 * 2 items
																 */
			ViewGroup vgTarget; /*
								 * item in the row
								 */

			if (rowTarget == null) {
				return;
			}
			if (ii % 2 == 0) {
				vgTarget = (ViewGroup) rowTarget.getChildAt(0);
			} else {
				vgTarget = (ViewGroup) rowTarget.getChildAt(1);
			}
			if (vgTarget == null) {
				VenusLog.debug(tag, "vgTarget is null");
				return;
			}
			ImageView imageView = (ImageView) vgTarget
					.findViewById(R.id.thumbnail_image);

			handler.post(new GridItemResetTask(this,
					imageView, vgTarget));
		}

		/* change the color of the selected item */
		int position = items.indexOf(currentItem);
		if (position != -1) {
			ViewGroup rowTarget = (ViewGroup) getChildAt(position / 2);

			if (rowTarget == null) {
				return;
			}
			ViewGroup vgTarget; /*
								 * item in the row
								 */
			if (position % 2 == 0) {
				vgTarget = (ViewGroup) rowTarget.getChildAt(0);
			} else {
				vgTarget = (ViewGroup) rowTarget.getChildAt(1);
			}
			if (vgTarget == null) {
				VenusLog.debug(tag, "vgTarget is null");
				return;
			}
			ImageView imageView = (ImageView) vgTarget
					.findViewById(R.id.thumbnail_image);

			handler.post(new GridTextColorTask(this, vgTarget));
		}
	}

	/* shows the content name, or the last part of its path when it has no name */
	static void setContentName(View itemView, ContentInfo content) {
		TextView contentNameTextView = (TextView) itemView
				.findViewById(R.id.content_name);
		// A title is used first. Otherwise the text after the last '/' of the URL is used:
		// "a/b/clip.mp4" gives "clip.mp4", and "a/b/" gives "b" because split drops trailing empty
		// strings.
		if (contentNameTextView != null && content.getTitle() != null) {
			contentNameTextView.setText(content.getTitle());
		} else if (contentNameTextView != null && content.getTitle() == null
				&& content.getUrl() != null) {
			String[] pathParts = content.getUrl().split("/");
			contentNameTextView.setText(pathParts[pathParts.length - 1]);
		}
	}

	static void setPlayTime(NexGridView gridView, View itemView, ContentInfo content) {
		TextView playTimeTextView = (TextView) itemView
				.findViewById(R.id.play_time);
		// Visibility is only ever set to INVISIBLE here; the showing branch sets the text and
		// leaves visibility as it is.
		if (gridView.showPlayTime) {
			playTimeTextView.setText(BasePlayer.formatTime(content.getDuration()));
		} else {
			playTimeTextView.setVisibility(View.INVISIBLE);
		}
	}

	static ImageView setHeartIcon(NexGridView gridView, View itemView, ContentInfo content, int position) {
		ImageView heartIcon = (ImageView) itemView
				.findViewById(R.id.heart_icon);
		heartIcon.setOnClickListener(new GridFavoriteIconListener(gridView, position, content, heartIcon));
		// The favorite state comes from isFileManagerPath on the item's URL. The icon is returned
		// so setHeartLayout can give the same view to its own listener.
		if (((MainActivity) gridView.context).isFileManagerPath(content.getUrl())) {
			heartIcon.setImageResource(R.drawable.favorit_on);
		} else {
			heartIcon.setImageResource(R.drawable.favorit_off);
		}
		return heartIcon;
	}

	static void setCheckBoxVisibility(NexGridView gridView, View itemView) {
		ImageView checkBox = (ImageView) itemView
				.findViewById(R.id.check_box);
		if (checkBox != null) {
			if (gridView.checkBoxVisible) {
				checkBox.setVisibility(View.VISIBLE);
			} else {
				checkBox.setVisibility(View.INVISIBLE);
			}
		}
	}

	static void setHeartLayout(NexGridView gridView, View itemView, ContentInfo content, int position,
			ImageView heartIcon) {
		ViewGroup heartLayout = (ViewGroup) itemView
				.findViewById(R.id.heart_layout);
		// Cells without a heart_layout get no extra listener. Otherwise the icon image is set
		// again by the same rule as setHeartIcon.
		if (heartLayout != null) {
			heartLayout.setOnClickListener(new GridFavoriteClickListener(gridView, position, content, heartIcon));
			if (((MainActivity) gridView.context).isFileManagerPath(content.getUrl())) {
				heartIcon.setImageResource(R.drawable.favorit_on);
			} else {
				heartIcon.setImageResource(R.drawable.favorit_off);
			}
		}
	}

	public final void releaseBitmaps() {

		VenusLog.debug(tag, "releaseBitmaps() is called...");
		if (items == null || items.size() == 0) {
			return;
		}

		// Walks the first visibleItemCount cells. Missing rows or cells are skipped here rather
		// than ending the walk.
		for (int itemCount = 0; itemCount < visibleItemCount; itemCount++) {

			/* release the thumbnail first */
			ViewGroup rowTarget; /* row which has 2 items */
			ViewGroup vgTarget; /* item in the row */
			ImageView imageView;

			rowTarget = (ViewGroup) this.getChildAt(itemCount / 2);
			if (rowTarget == null) {
				continue;
			}

			if (itemCount % 2 == 0) {
				vgTarget = (ViewGroup) rowTarget.getChildAt(0);

			} else {
				vgTarget = (ViewGroup) rowTarget.getChildAt(1);
			}
			if (vgTarget == null) {
				continue;
			}

			/* get thumbnail image */
			imageView = (ImageView) vgTarget
					.findViewById(R.id.thumbnail_image);
			Drawable source = imageView.getDrawable();
			if (source instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) source;
				Bitmap mapBitmap = bitmapDrawable.getBitmap();
				// The default icons are shared by many cells, so they are skipped here and
				// recycled once at the end.
				if (mapBitmap != null && mapBitmap.isRecycled() == false
						&& mapBitmap != defaultFileIcon && mapBitmap != null
						&& mapBitmap.isRecycled() == false
						&& mapBitmap != defaultAudioIcon && mapBitmap != null
						&& mapBitmap.isRecycled() == false
						&& mapBitmap != defaultStreamIcon && mapBitmap != null
						&& mapBitmap.isRecycled() == false
						&& mapBitmap != defaultNoIcon) {
					VenusLog.debug(tag, "releaseBitmaps() : ("+itemCount+") bitmap : "+mapBitmap);
					mapBitmap.recycle();
				}
			}
			// Each cell walked drops its bitmap, so none of them still points at a bitmap recycled
			// here or below.
			imageView.setImageBitmap(null);
		}

		// After this the default and favorite fields are null. The identity tests no longer match
		// any cell, and setThumbnailImage and setFavoriteTypeIcon would set null images.
		if (defaultFileIcon != null && !defaultFileIcon.isRecycled()) {
			defaultFileIcon.recycle();
			defaultFileIcon = null;
		}
		if (defaultAudioIcon != null && !defaultAudioIcon.isRecycled()) {
			defaultAudioIcon.recycle();
			defaultAudioIcon = null;
		}
		if (defaultStreamIcon != null && !defaultStreamIcon.isRecycled()) {
			defaultStreamIcon.recycle();
			defaultStreamIcon = null;
		}
		if (localFavoriteIcon != null && !localFavoriteIcon.isRecycled()) {
			localFavoriteIcon.recycle();
			localFavoriteIcon = null;
		}
		if (cloudFavoriteIcon != null && !cloudFavoriteIcon.isRecycled()) {
			cloudFavoriteIcon.recycle();
			cloudFavoriteIcon = null;
		}
		if (streamFavoriteIcon != null && !streamFavoriteIcon.isRecycled()) {
			streamFavoriteIcon.recycle();
			streamFavoriteIcon = null;
		}
		if (defaultNoIcon != null && !defaultNoIcon.isRecycled()) {
			defaultNoIcon.recycle();
			defaultNoIcon = null;
		}
	}

	private void initializeBitmap(ContentInfo content,
			ImageView imageView) {
		VenusLog.debug(tag, "initializeBitmap() : content : "
				+ content + ", imageView : " + imageView);
		BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView
				.getDrawable();
		if (bitmapDrawable == null) {
			return;
		}
		Bitmap mapBitmap = bitmapDrawable.getBitmap();
		// The flag is cleared even when the cell keeps a default icon, so displayThumbnails
		// requests the item again once its row is near.
		content.setSelectable(false);
		if (mapBitmap != null
				&& mapBitmap.isRecycled() == false
				&& mapBitmap != defaultFileIcon
				&& mapBitmap != null
				&& mapBitmap.isRecycled() == false
				&& mapBitmap != defaultAudioIcon
				&& mapBitmap != null
				&& mapBitmap.isRecycled() == false
				&& mapBitmap != defaultStreamIcon
				&& mapBitmap != null
				&& mapBitmap.isRecycled() == false
				&& mapBitmap != defaultNoIcon) {

			// postAtFrontOfQueue makes the clear task run before any task already queued, such as
			// a pending SetBitmapRunnable, while the icon update goes to the back and runs after
			// them.
			handler.postAtFrontOfQueue(new ThumbnailClearTask(this,
					mapBitmap, imageView));
			/* change icon image */
			handler.post(new GridIconUpdateTask(this, content,
					imageView));
		}
	}

	public final void stopThreads() {
		// Interrupting only asks the threads to stop. The fields keep their references, so the
		// isAlive check in displayThumbnails still sees the old thumbnail thread.
		if (itemSettingThread != null) {
			itemSettingThread.interrupt();
		}
		if (thumbnailThread != null) {
			thumbnailThread.interrupt();
		}
	}

	public final void stopContentLoader() {
		// Nothing in this class creates a new loader, so after this no new thumbnail loads start
		// through it.
		contentLoader.release();
	}

	public final void clearContext() {
		// After this, displayThumbnails returns early at its context null check.
		context = null;
	}

	public final void setCheckBoxVisible(boolean visibility, int position) {
		// The flag only affects cells filled later through setCheckBoxVisibility; of the existing
		// cells, only the one at position changes now. Example: position 3 is row 1, and only its
		// second cell (3 % 2 = 1) is updated.
		checkBoxVisible = visibility;

		int visibleState = View.INVISIBLE;
		if (visibility == true) {
			visibleState = View.VISIBLE;
		}

		ViewGroup rowTarget = (ViewGroup) getChildAt(position / 2);
		ViewGroup vgTarget;
		if (rowTarget != null) {
			vgTarget = (ViewGroup) rowTarget.getChildAt(0);

			ImageView checkBox = (ImageView) vgTarget
					.findViewById(R.id.check_box);
			if (checkBox != null && position % 2 == 0) {
				checkBox.setVisibility(visibleState);
			}

			vgTarget = (ViewGroup) rowTarget.getChildAt(1);
			if (vgTarget != null) {
				checkBox = (ImageView) vgTarget
						.findViewById(R.id.check_box);
				if (checkBox != null && position % 2 == 1) {
					checkBox.setVisibility(visibleState);
				}
			}
		}
	}

	public final void resetCheckBoxes() {
		int viewCount = getChildCount();

		for (int ii = 0; ii < viewCount; ii++) {

			ViewGroup rowTarget = (ViewGroup) getChildAt(ii);
			ViewGroup vgTarget;
			// Only the box images change; the items' checked state is cleared by deselectAll.
			vgTarget = (ViewGroup) rowTarget.getChildAt(0);
			ImageView checkBox = (ImageView) vgTarget
					.findViewById(R.id.check_box);
			if (checkBox != null) {
				checkBox.setImageResource(R.drawable.checkbox_off);
			}

			vgTarget = (ViewGroup) rowTarget.getChildAt(1);
			if (vgTarget != null) {
				checkBox = (ImageView) vgTarget
						.findViewById(R.id.check_box);
				if (checkBox != null) {
					checkBox.setImageResource(R.drawable.checkbox_off);
				}
			}
		}
	}

	public final void hideCheckBoxes() {

		// Hides every existing box without changing checkBoxVisible, so cells filled later still
		// follow the flag.
		int viewCount = getChildCount();
		for (int ii = 0; ii < viewCount; ii++) {
			ViewGroup rowTarget = (ViewGroup) getChildAt(ii);
			ViewGroup vgTarget;

			vgTarget = (ViewGroup) rowTarget.getChildAt(0);
			ImageView checkBox = (ImageView) vgTarget
					.findViewById(R.id.check_box);
			if (checkBox != null) {
				checkBox.setVisibility(View.INVISIBLE);
			}

			vgTarget = (ViewGroup) rowTarget.getChildAt(1);
			if (vgTarget != null) {
				checkBox = (ImageView) vgTarget
						.findViewById(R.id.check_box);
				if (checkBox != null) {
					checkBox.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public final void setAllTextWhite() {
		int viewCount = getChildCount();

		for (int ii = 0; ii < viewCount; ii++) {
			ViewGroup vgRow = (ViewGroup) getChildAt(ii);
			// Each row's first cell is assumed to exist; only the second cell is checked for null.
			ViewGroup rowVg = (ViewGroup) vgRow.getChildAt(0);
			TextView conentNameTextView = (TextView) rowVg
					.findViewById(R.id.content_name);
			if (conentNameTextView != null) {
				conentNameTextView.setTextColor(Color.WHITE);
			}

			TextView playTimeTextView = (TextView) rowVg
					.findViewById(R.id.play_time);
			if (playTimeTextView != null) {
				playTimeTextView.setTextColor(Color.WHITE);
			}

			rowVg = (ViewGroup) vgRow.getChildAt(1);
			if (rowVg != null) {
				conentNameTextView = (TextView) rowVg
						.findViewById(R.id.content_name);
				if (conentNameTextView != null) {
					conentNameTextView.setTextColor(Color.WHITE);
				}

				playTimeTextView = (TextView) rowVg
						.findViewById(R.id.play_time);
				if (playTimeTextView != null) {
					playTimeTextView.setTextColor(Color.WHITE);
				}
			}
		}
	}

	public final void setItemTextWhite(int position) {
		// The row is not null-checked here, so position must fall inside the existing rows.
		ViewGroup rowTarget = (ViewGroup) getChildAt(position / 2);
		ViewGroup vgTarget;
		vgTarget = (ViewGroup) rowTarget.getChildAt(0);

		TextView contentNameTextView = (TextView) vgTarget
				.findViewById(R.id.content_name);
		if (contentNameTextView != null && position % 2 == 0) {
			contentNameTextView.setTextColor(Color.WHITE);
		}

		TextView playTimeTextView = (TextView) vgTarget
				.findViewById(R.id.play_time);
		if (playTimeTextView != null && position % 2 == 0) {
			playTimeTextView.setTextColor(Color.WHITE);
		}

		vgTarget = (ViewGroup) rowTarget.getChildAt(1);
		if (vgTarget != null) {
			contentNameTextView = (TextView) vgTarget
					.findViewById(R.id.content_name);
			if (contentNameTextView != null && position % 2 == 1) {
				contentNameTextView.setTextColor(Color.WHITE);
			}

			playTimeTextView = (TextView) vgTarget
					.findViewById(R.id.play_time);
			if (playTimeTextView != null && position % 2 == 1) {
				playTimeTextView.setTextColor(Color.WHITE);
			}
		}
	}

	public final void setItemTextBlue(int position) {
		ViewGroup rowTarget = (ViewGroup) getChildAt(position / 2);
		ViewGroup vgTarget;
		if (rowTarget != null) {
			vgTarget = (ViewGroup) rowTarget.getChildAt(0);
			if (vgTarget != null) {
				TextView contentNameTextView = (TextView) vgTarget
						.findViewById(R.id.content_name);
				if (contentNameTextView != null && position % 2 == 0) {
					contentNameTextView.setTextColor(0xff00BFFF);
				}
				TextView playTimeTextView = (TextView) vgTarget
						.findViewById(R.id.play_time);
				if (playTimeTextView != null && position % 2 == 0) {
					playTimeTextView.setTextColor(0xff00BFFF);
				}

				// The second cell is only looked at when the first cell exists.
				vgTarget = (ViewGroup) rowTarget.getChildAt(1);
				if (vgTarget != null) {
					contentNameTextView = (TextView) vgTarget
							.findViewById(R.id.content_name);
					if (contentNameTextView != null && position % 2 == 1) {
						contentNameTextView.setTextColor(0xff00BFFF);
					}

					playTimeTextView = (TextView) vgTarget
							.findViewById(R.id.play_time);
					if (playTimeTextView != null && position % 2 == 1) {
						playTimeTextView.setTextColor(0xff00BFFF);
					}
				}
			}
		}
	}

	public final void setContentNotToBePlayed(ContentInfo contentInfo) {

		VenusLog.debug(tag, "setContentNotToBePlayed()");
		if (items == null) {
			return;
		}

		getChildCount();

		ViewGroup rowTarget; /* row which has 2 items */
		ViewGroup vgTarget; /* item in the row */
		int position; /* position of the content */

		position = items.indexOf(contentInfo);
		if (position == -1) {
			return;
		}
		rowTarget = (ViewGroup) getChildAt(position / 2);
		if (rowTarget == null) {
			return;
		}

		ImageView imageView;

		if (position % 2 == 0) {
			vgTarget = (ViewGroup) rowTarget.getChildAt(0);
		} else {
			vgTarget = (ViewGroup) rowTarget.getChildAt(1);
		}

		if (vgTarget == null) {
			VenusLog.debug(tag, "vgTarget is null");
			return;
		}

		imageView = (ImageView) vgTarget
				.findViewById(R.id.thumbnail_image);
		// The image change is posted, so it runs on the handler's thread after any tasks already
		// queued.
		handler.post(new GridImageSetTask(this, imageView));

	}

	public final void setReady() {
		ready = true;
	}

}
