/*
 * Shows the user's favorites in either a grid or a list, chosen in onCreateView from the favorite
 * view-mode preference (0 grid, 1 list). loadFavorites asks MainActivity for the FAVORITE list.
 * setItems receives the result, resolves some URLs, drops local entries whose files are gone, and
 * posts a refresh task to the handler. itemsReady is cleared at view creation, in setItems and on
 * teardown, and is set again only by FavoriteItemSetListener when the view finishes loading; it
 * gates reloading, editing and favorite toggling. The listener classes take this fragment and read
 * and write its package-private fields directly. The fragment also observes PlaybackPosition to
 * track whether the player is fully open.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.nplayer.PlayerPreferences;
import com.lanlaza.app.bach.widget.LoadCompleteListener;
import com.lanlaza.app.bach.widget.NexAdImageView;
import com.lanlaza.app.bach.widget.NexGridView;
import com.lanlaza.app.bach.widget.NexListView;
import com.lanlaza.app.bach.widget.NexScrollView;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public final class FavoriteFragment extends PlayerFragment implements Observer {

	private final String TAG = "FavoriteFragment";
	
    private LayoutInflater inflater;
	private ViewGroup rootView;
	private ViewGroup container;
    ImageButton viewChangeButton;
	Button okayButton;
	Button cancelButton;
	NexGridView gridView;
	NexListView listView;
	private TextView deleteText;
	private TextView contentText;
	View emptyView;
	NexScrollView mainScrollView;
	LoadCompleteListener itemSetListener;
	private NexAdImageView adImageView;
	ViewGroup cloudProgressLayout;
	private ViewGroup uploadLayout;
	
	MainActivity activity;
	PlayerPreferences viewSettings;

	/**
	 * uploadPath is relative while downloadPath is absolute under external storage; both end with
	 * a separator, so a file name can be appended directly.
	 */
	String uploadPath = File.separator + "popplayer_upload" + File.separator;
	String downloadPath = Environment.getExternalStorageDirectory()
			+ File.separator + "popplayer_download" + File.separator;
	private boolean loaded = false;
	/**
	 * Cleared at view creation, in setItems, on teardown and by a favorite toggle; set only by
	 * FavoriteItemSetListener once the bound view reports loading complete.
	 */
	boolean itemsReady = false;
	boolean selecting = false;
	/**
	 * True only while the PlaybackPosition value equals MainActivity.layoutMaxDx; see update().
	 */
	boolean playing = false;
	/**
	 * -1 means no item is chosen; setAction fills selectedContent only when this is zero or more.
	 */
	int selectedIndex = -1;
	
	/**
	 * Raw list of ContentInfo, cast at each use; setItems may remove entries from it in place.
	 */
	ArrayList items;
	/**
	 * Set to items by PlayThread when it launches playback; onResume re-checks these entries.
	 */
	ArrayList playList;
	ContentAction mode = ContentAction.NONE;
	ContentInfo selectedContent;
	Handler handler;
	Thread playThread;
	Runnable pendingAction;

	public FavoriteFragment() {
		super();
		// Built in the constructor so the same listener exists before onCreateView hands it to the
		// grid or list view.
		itemSetListener = new FavoriteItemSetListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
		VenusLog.debug(TAG, "onCreateView() is called");
		
		// A recreated view starts with no loaded items and no selection.
		itemsReady = false;
		selecting = false;
		this.container = container;
		this.inflater = inflater;
		activity = (MainActivity) getActivity();
		handler = new Handler();
		// Balanced by deleteObserver in releaseViews, which runs from both onDestroyView and
		// closeAllThreads.
		PlaybackPosition.getInstance().addObserver(this);

		// Created once per fragment and reused when the view is recreated.
		if (viewSettings == null)
			viewSettings = new PlayerPreferences(getActivity());

		// The same view-mode test is repeated below to decide whether gridView or listView is
		// bound, so only the view matching the inflated layout is set up here.
		if (viewSettings.getFavoriteViewMode() == 0)
			rootView = (ViewGroup) inflater.inflate(
					R.layout.fragment_favorite_grid, container, false);
		else if (viewSettings.getFavoriteViewMode() == 1)
			rootView = (ViewGroup) inflater.inflate(
					R.layout.fragment_favorite_list, container, false);

		VenusLog.debug(TAG, "setGUIComponents() is called");
		uploadLayout = (ViewGroup) rootView.findViewById(R.id.upload_layout);
		contentText = (TextView) rootView.findViewById(R.id.content);
		deleteText = (TextView) rootView.findViewById(R.id.delete_text);
		LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.fragment_local_top);
		
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The header spans the full display width in pixels and is 55 dp tall; for example, at a
		// density of 2.0 that is 110 px.
		int dpValue = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels, dpValue);
		layout.setLayoutParams(params);
		viewChangeButton = (ImageButton) rootView.findViewById(R.id.local_view_change_button);
		if(viewSettings.getFavoriteViewMode() == 0) {
			viewChangeButton.setImageResource(R.drawable.top_list);
		}
		else {
			viewChangeButton.setImageResource(R.drawable.top_thum);
		}
		viewChangeButton.setOnClickListener(new PopPlayerRepeatClickListener(this));
        viewChangeButton.setOnTouchListener(new ViewChangeTouchListener2(this));

		mainScrollView = (NexScrollView) rootView.findViewById(R.id.main_list_scroll_view);
		mainScrollView.setScrollStateListener(new ListEventListener(this));

		emptyView = rootView.findViewById(R.id.empty_view);
		if (emptyView != null) {
			// emptyView is shown by notifyItemRemoved and clearSelection, and hidden by
			// refreshList, setItems and setAction(NONE).
			emptyView.setOnTouchListener(new ConsumeTouchListener(this));
		}
		
		okayButton = (Button) rootView.findViewById(R.id.okay_button);
		// The layouts may omit the okay and cancel buttons, hence the null checks.
		if (okayButton != null) {
			okayButton.setOnClickListener(new ActionButtonClickListener(this));
			okayButton.setOnTouchListener(new TextColorTouchListener(this));
		}
		cancelButton = (Button) rootView.findViewById(R.id.cancel_button);

		if (cancelButton != null) {
			cancelButton
					.setOnClickListener(new PopPlayerPanelClickListener(this));
			cancelButton.setOnTouchListener(new PopPlayerTouchColorListener(this));
		}
		
		ImageButton backButton = (ImageButton) rootView
				.findViewById(R.id.back_button);
		backButton.setOnClickListener(new PopPlayerToggleClickListener(this));
		backButton.setOnTouchListener(new ColorButtonTouchListener(this, backButton));
		
		cloudProgressLayout = (ViewGroup) rootView
				.findViewById(R.id.cloud_progress_layout);
		
		// Grid taps go to FileItemListener and list taps go to LocalItemListener.
		if (viewSettings.getFavoriteViewMode() == 0) {
			gridView = (NexGridView) rootView.findViewById(R.id.local_grid_view);	
			gridView.enableFavorites();
			gridView.setDisplayMode(R.layout.local_gridview_file_row);
			gridView.setEmptyListener(itemSetListener);
			gridView.setListener(new FileItemListener(this));
		} else if (viewSettings.getFavoriteViewMode() == 1) {
			listView = (NexListView) rootView.findViewById(R.id.local_list_view);		
			listView.enableTypeIcons();
			listView.setSelectedIndex(R.layout.local_listview_file_row);
			listView.setEmptyListListener(itemSetListener);
			listView.setListener(new LocalItemListener(this));
		}

		adImageView = (NexAdImageView) rootView.findViewById(R.id.nex_ad_imageview);
		adImageView.init(activity);

		return rootView;
	}

	/**
	 * Requests a reload only when the previous load has completed, and shows the progress layout
	 * first; setItems or hideCloudProgress hides it again.
	 */
	public final void loadFavorites() {
		if (itemsReady) {
			if (cloudProgressLayout.getVisibility() == View.INVISIBLE)
				cloudProgressLayout.setVisibility(View.VISIBLE);

			// Both view modes issue the same request.
			if (viewSettings.getFavoriteViewMode() == 0) {
				activity.findPopupById(2);
				
				// Sort mode 0 requests order 0, 1 requests 3 and 7 requests 2; any other sort mode
				// requests nothing, and the progress layout stays visible.
				switch (viewSettings.getFavoriteSortMode()) {
				case 0:
					activity.loadList(StorageType.FAVORITE, 0, true, true);	
					break;
				case 1:
					activity.loadList(StorageType.FAVORITE, 3, true, true);
					break;
				case 7:
					activity.loadList(StorageType.FAVORITE, 2, true, true);
					break;
				}
				
			} else if (viewSettings.getFavoriteViewMode() == 1) {
				activity.findPopupById(2);
				
				switch (viewSettings.getFavoriteSortMode()) {
				case 0:
					activity.loadList(StorageType.FAVORITE, 0, true, true);	
					break;
				case 1:
					activity.loadList(StorageType.FAVORITE, 3, true, true);
					break;
				case 7:
					activity.loadList(StorageType.FAVORITE, 2, true, true);
					break;
				}
			}
		}
	}

	@Override
	public void resetList() {
		if (contentText != null)
			contentText.setText(null);

		if (uploadLayout != null)
			uploadLayout.setVisibility(View.INVISIBLE);

		if (deleteText != null)
			deleteText.setVisibility(View.GONE);
		
		setAction(ContentAction.NONE);
	}


	public final void hideCloudProgress() {
		cloudProgressLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void refreshList() {
		// The overlay is hidden only when no action is active, so an ongoing upload or delete
		// keeps it.
		selecting = false;
		
		if (emptyView != null && mode == ContentAction.NONE)
			emptyView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void setAction(ContentAction action) {
		// selectedContent is reset on every call, so it holds an item only if the selection branch
		// below runs.
		mode = action;
		selectedContent  = null;
		
		// The okay button label follows the action; NONE leaves it unchanged.
		if (mode == ContentAction.UPLOAD && okayButton != null) {
			okayButton.setText(R.string.upload);
		}else if (mode == ContentAction.DELETE && okayButton != null) {
			okayButton.setText(R.string.delete);
		}else if (mode == ContentAction.DOWNLOAD && okayButton != null) {
			okayButton.setText(R.string.download);
		}
		
		if (mode == ContentAction.UPLOAD || mode == ContentAction.DELETE) {
			
		} else if (mode == ContentAction.NONE) {		
			// Leaving an action hides the upload bar and the touch overlay.
			if (uploadLayout != null)
				uploadLayout.setVisibility(View.INVISIBLE);	
			
			if (emptyView != null)
				emptyView.setVisibility(View.INVISIBLE);
		}
		
		if (contentText != null)
			contentText.setText(null);

		// For each bound, non-empty view, UPLOAD and DELETE always show checkboxes, while DOWNLOAD
		// shows them only when an item is selected. For example, DOWNLOAD with selectedIndex -1
		// changes nothing, and NONE hides the checkboxes.
		if (items != null) {		
			if (gridView != null && (items != null & items.size() != 0)) {
				if(mode == ContentAction.UPLOAD || mode == ContentAction.DELETE || 
						(mode == ContentAction.DOWNLOAD && selectedIndex >= 0)) {
					gridView.setCheckBoxVisible(true, selectedIndex);
					if (selectedIndex >= 0) {
					// selectedIndex must be within items, or get throws; it is set by
					// notifyItemRemoved and PlayThread against this same list.
					selectedContent = (ContentInfo)items.get(selectedIndex);
					if (contentText != null)
						contentText.setText((((ContentInfo)items.get(selectedIndex)).getTitle()));							
					if (uploadLayout != null)
						uploadLayout.setVisibility(View.VISIBLE);
					if (mode == ContentAction.DELETE && deleteText != null)
						deleteText.setVisibility(View.VISIBLE);
					}
				}else if(mode == ContentAction.NONE) {
					gridView.setCheckBoxVisible(false, selectedIndex);
				}
			}
			
			if (listView != null && (items != null & items.size() != 0)) {
				if(mode == ContentAction.UPLOAD || mode == ContentAction.DELETE || 
						(mode == ContentAction.DOWNLOAD && selectedIndex >= 0)) {
					listView.setCheckBoxVisible(true, selectedIndex);
					if (selectedIndex >= 0) {
					selectedContent = (ContentInfo)items.get(selectedIndex);
					if (contentText != null) 
						contentText.setText((((ContentInfo)items.get(selectedIndex)).getTitle()));						
					if (uploadLayout != null)
						uploadLayout.setVisibility(View.VISIBLE);
					if (mode == ContentAction.DELETE && deleteText != null)
						deleteText.setVisibility(View.VISIBLE);
					}
				}
				else if(mode == ContentAction.NONE) {
					listView.setCheckBoxVisible(false, selectedIndex);
				}
			}
		}
	}
	
	/**
	 * When both views exist, the list view takes the thumbnail.
	 */
	public final void setThumbnail(final ContentInfo info,
			final Bitmap thumbnail) {
		VenusLog.debug(TAG, "setThumbnail() is called...");
		if (listView != null) {
			listView.setThumbnail(info, thumbnail);
		} else if (gridView != null) {
			gridView.applyThumbnail(info, thumbnail);
		}
	}

	@Override
	public final boolean isEditable() {
		// Editing is allowed only between load completion and the next setItems or favorite
		// toggle.
		return itemsReady;
	}

	@SuppressWarnings("unchecked")
	public void setItems(final ArrayList list) {
		VenusLog.debug(TAG, "setItems() is called");
		items = list;
		
		if (items != null && items.size() > 0) {
			final ArrayList<ContentInfo> list2 = items;

			// Items with media types 32 to 37 and an invalid URL are sent for resolution via
			// DROPBOX; the result is not awaited here.
			for (ContentInfo info : list2) {
				if (info.getMediaType() >= 32
						&& info.getMediaType() < 38) {
					if (!activity.isValidUrl(info)) {
						activity.resolveUrl(StorageType.DROPBOX, info.getUrl());
					}
				}
			}
		}
		
		if (list != null && list.size() > 0) {
			// iterate over a copy, missing entries are removed from the same list
			final ArrayList<ContentInfo> copy = new ArrayList<ContentInfo>(list);
			for (ContentInfo info : copy) {
				// A valid media type whose URL names no existing file is removed from favorites
				// and from items; for example, 5 items with one missing file leave 4.
				if (info.isValidMediaType()) {
					File file = new File(info.getUrl());
					if (!file.exists()) {
						activity.processFavorite(StorageType.LOCAL, info);
						items.remove(info);
					}
						
				}
			}
		}
		
		VenusLog.debug(TAG, "setContents() is called");
		// Stays false until the refresh completes and FavoriteItemSetListener runs.
		itemsReady = false;

		if (cloudProgressLayout != null)
			cloudProgressLayout.setVisibility(View.INVISIBLE);
		
		if (emptyView != null)
			emptyView.setVisibility(View.INVISIBLE);		
		
		// The refresh is posted, so it runs later on the handler's thread, not inside this call.
		if (viewSettings.getFavoriteViewMode() == 0 && gridView != null && items != null) {
			handler.post(new RefreshScrollViewTask(this));
		} else if (viewSettings.getFavoriteViewMode() == 1 && listView != null && items != null) {
			handler.post(new RefreshListTask(this));
		}
	}

	/**
	 * Every item whose URL equals key gets the new link, not just the first; a null or empty list
	 * is a no-op.
	 */
	public final void renameItem(final String key, final String value) {
		if (items == null || items.size() == 0)
			return;
		for (int i = 0; i < items.size(); i++) {
			if (((ContentInfo) items.get(i)).getUrl().equals(key))
				((ContentInfo) items.get(i)).setLink(value);
		}
	}

	@Override
	public final void closeAllThreads() {
		VenusLog.debug(TAG, "closeAllThreads() is called...");

		releaseViews();
		if (listView != null) {
			listView.stopLoading();
			listView.releaseBitmaps();
			listView.stopLoading();
			listView.removeAllViews();
			listView.clearContext();
			listView = null;
		}
		if (gridView != null) {
			gridView.stopThreads();
			gridView.releaseBitmaps();
			gridView.stopContentLoader();
			gridView.removeAllViews();
			gridView.clearContext();
			gridView = null;
		}
		System.gc();
	}

	@Override
    public final void onDestroyView() {
		VenusLog.debug(TAG, "onDestroyView() is called");
		
		// Performs the same view teardown as closeAllThreads, then drops items and playList before
		// the framework's own teardown.
		itemsReady = false;
		selecting = false;
		if (listView != null) {
			listView.stopLoading();
			listView.releaseBitmaps();
			listView.stopLoading();
			listView.removeAllViews();
			listView.clearContext();
			listView = null;
		}
		
		if (gridView != null) {
			gridView.stopThreads();
			gridView.releaseBitmaps();
			gridView.stopContentLoader();
			gridView.removeAllViews();
			gridView.clearContext();
			gridView = null;
		}
		releaseViews();
		System.gc();

		items = null;
		playList = null;
		super.onDestroyView();
	}
	
	/**
	 * Unregisters the PlaybackPosition observer, which onCreateView registers again, and stops the
	 * ad and scroll-view workers.
	 */
	private void releaseViews() {
		PlaybackPosition.getInstance().deleteObserver(this);
		if (adImageView != null) {
			adImageView.stopAdTasks();
			adImageView = null;
		}
		itemsReady = false;
		if (mainScrollView != null) {
			mainScrollView.stopResetThread();
			mainScrollView.release();
		}
		mainScrollView = null;
	}

	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof PlaybackPosition) {
			int dx = ((PlaybackPosition) observable).getPosition();
			VenusLog.debug(TAG, "update() : dx : " + dx);

			if (dx == MainActivity.layoutMaxDx)
				playing = true;
			else
				playing = false;
		}
	}
	
	@Override
	public void onResume() {
		VenusLog.debug(TAG, "onResume() is called...");
		
		// Entries for which checkFileManagerExists returns 2, the same result that makes
		// PlayThread refuse to play, are marked unplayable in whichever view is bound.
		if (playList != null) {
			for (ContentInfo info : (ArrayList<ContentInfo>)playList) {
				if (activity.checkFileManagerExists(info.getUrl()) == 2) {
					if (listView != null)
						listView.setContentNotToBePlayed(info);
					if (gridView != null)
						gridView.setContentNotToBePlayed(info);
				}
			}
		}
		super.onResume();
	}
	
	@Override
	public boolean isInSelectionMode() {
		// isShown is false if the upload bar or any of its ancestors is not visible.
		if (uploadLayout == null)
			return false;
		else
			return uploadLayout.isShown();
	}

	@Override
	public void addContent(final ContentInfo content) {
		if (listView != null)
			listView.setCurrentContent(content);
		
		if (gridView != null)
			gridView.highlightContent(content);
	}
	
	@Override
	public void clearSelection() {
		// Only shows the overlay; the mode and selectedIndex are left unchanged.
		if (emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}	
}
