package com.lanlaza.app.bach.popplayer;

import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.lanlaza.app.bach.widget.NexCloudGridView;
import com.lanlaza.app.bach.widget.NexCloudListView;
import com.lanlaza.app.bach.widget.NexScrollView;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;
import com.lanlaza.filemanager.util.NexFileIO;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Shows cloud contents and their playable status
 */
public final class CloudFragment extends PlayerFragment implements Observer
{
	private final String logTag = "CloudFragment";
	
	/// The currently loaded items
	ArrayList contents;
	
	/// The list of contents that were handed to the player
	ArrayList playlist;
	
	/// Currently opened folder
	ContentInfo selectedContent;
	
	/// Last item whose thumbnail was set
	ContentInfo thumbnailItem;
	
	/// Current item that will be downloaded/deleted
	ContentInfo activeItem;
	
	PlayerPreferences playerManager;
	
	/// Parent activity instance
	MainActivity mainActivity;
	
	Handler handler;
	
	private LayoutInflater inflater;
	
	Runnable pendingTask;
	
	/// Thread that handles a selected file
	private Thread workerThread;	
	
	private ViewGroup containerView;
	
	/// The current view
	private ViewGroup contentView;
	
	/// Progress indicator
	ViewGroup progressLayout;
	
	/// View for download/delete notification
	ViewGroup downloadLayout;
	
	/// Main scroll view instance
	NexScrollView mainListScrollView;
	
	/// List view instance
	NexCloudListView cloudListView;
	
	/// Grid view instance
	NexCloudGridView cloudGridView;
	
	/// View for showing emptiness
	View emptyView;
	
	/// To change the current view type
	ImageButton viewChangeButton;
	
	/// Image Ad
	private NexAdImageView adImageView;
	
	/// Okay button instance
	Button okayButton;
	
	/// Cancel button instance
	Button cancelButton;
	
	/// To display download selection
	TextView contentText;
	
	/// Delete guide text
	private TextView deleteText;
	
	/// Default download location
	String downloadDirectory = Environment.getExternalStorageDirectory() + File.separator + "popplayer_download" + File.separator;
	
	/// Current and last user's operation
	ContentAction mode = ContentAction.NONE;
	
	boolean reloading = false;
	boolean loadAllowed = true;
	boolean paused = false;
	boolean updateMatched = false;
	
	/// Index of selected item
	int selectedIndex;
	
	/// Notifies file selection to parent fragment
	LoadCompleteListener itemListener;
	
	/**
	 * Initialize
	 */
	public CloudFragment()
	{ 
		// -1 means no item is selected; setAction sets activeItem again only for an index of 0 or
		// more.
		selectedIndex = -1;
		
		// item selection listener
		itemListener = new CloudFragmentItemListener(this);		
	}
	
	/**
	 * Resets the flags and registers as an observer on every view creation; releaseResources
	 * removes that observer again.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState)
	{
		Log.d(logTag, "onCreateView() is called");
		
		reloading = false;
		paused = false;
		
		containerView = container;
	
		// Keep the inflater
		this.inflater = inflater;
		
		mainActivity = (MainActivity) getActivity();
		
		// post tasks from child threads to be executed in GUI thread instead  
		handler = new Handler();
		
		// Listen to layout position changes
		PlaybackPosition.getInstance().addObserver(this);
		
		// Get an instance of saved preferences
		if (playerManager == null)
		{
			// The preferences object outlives the view, so it is created only on the first
			// onCreateView2.
			FragmentActivity activity = getActivity();
			
			playerManager = new PlayerPreferences(activity);
		}
		
		// Choose the view type (0 is grid)
		if (playerManager.getCloudViewMode() == 0)
		{
			// Mode 0 inflates the grid and any other value the list; setGUIComponents reads the
			// same setting, so only one of cloudGridView and cloudListView is set, and later code
			// branches on which one is non-null.
			contentView = (ViewGroup) inflater.inflate(R.layout.fragment_clouds_grid, container, false);
		}
		
		else
		{
			contentView = (ViewGroup) inflater.inflate(R.layout.fragment_clouds_list, container, false);
		}
	
		// Create GUI
		setGUIComponents();
		
		// Needs the handler and the grid or list view, so it must stay after the handler
		// assignment and setGUIComponents.
		refreshContents();
		
		// Creates the download folder under external storage when it does not exist yet.
		NexFileIO.makeDirectory(downloadDirectory);
		
		return contentView;
	}
	
	/**
	 * Create the GUI components to be shown
	 */
	private void setGUIComponents()
	{
		Log.d(logTag, "setGUIComponents() is called");
		
		downloadLayout = (ViewGroup) contentView.findViewById(R.id.download_layout);
		
		contentText = (TextView) contentView.findViewById(R.id.content);
		
		deleteText = (TextView) contentView.findViewById(R.id.delete_text);
		
		LinearLayout topLayout = (LinearLayout) contentView.findViewById(R.id.fragment_local_top);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        
		// Height of top layout
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
        
		// Full display width by 55dp; at a density of 2.0 the height is 110 px.
		topLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		
		// button to toggle the view type
		viewChangeButton = (ImageButton) contentView.findViewById(R.id.local_view_change_button);
		
		// Set list view image
		if (playerManager.getCloudViewMode() == 0)
		{
			// The button shows the icon of the other mode, the one a tap switches to.
			viewChangeButton.setImageResource(R.drawable.top_list);
		}
		
		else
		{
			viewChangeButton.setImageResource(R.drawable.top_thum);
		}
		
		viewChangeButton.setOnClickListener(new PlaybackToggleClickListener2(this));
		
		viewChangeButton.setOnTouchListener(new TouchHighlightListener(this));
		
		// main scroll view
		mainListScrollView = (NexScrollView) contentView.findViewById(R.id.main_list_scroll_view);
		
		// set listener
		mainListScrollView.setScrollStateListener(new PlayerControlListener(this));
		
		// Empty view
		emptyView = contentView.findViewById(R.id.empty_view);
		
		// Listen to all touch events to block them
		if (emptyView != null)
		{
			// While visible, the empty view swallows every touch, so the list underneath cannot be
			// used.
			emptyView.setOnTouchListener(new ConsumeTouch(this));
		}
		
		// Progress view
		progressLayout = (ViewGroup) contentView.findViewById(R.id.cloud_progress_layout);
		
		// back button
		ImageButton backButton = (ImageButton) contentView.findViewById(R.id.back_button);
		
		backButton.setOnClickListener(new PlaybackToggleClickListener(this));		
		backButton.setOnTouchListener(new ButtonHighlightListener(this, backButton));
		
		
		// Nex ad Image view
		adImageView = (NexAdImageView) contentView.findViewById(R.id.nex_ad_imageview);
		adImageView.init(mainActivity);
		
		
		// Okay button
		okayButton = (Button) contentView.findViewById(R.id.okay_button);
		
		// A layout may lack the okay or cancel button, so both are null-checked here and in every
		// later use.
		if (okayButton != null)
		{
			// Action button's text
			okayButton.setText(R.string.download);
			
			okayButton.setOnClickListener(new DownloadDeleteClickListener(this));
			
			okayButton.setOnTouchListener(new TextColorTouchListener4(this));
		}
		
		// Cancel button
		cancelButton = (Button) contentView.findViewById(R.id.cancel_button);
		
		if (cancelButton != null)
		{
			cancelButton.setOnClickListener(new PanelHideClickListener(this));
			
			cancelButton.setOnTouchListener(new CloudCancelTouchListener(this));
		}
		
		if (playerManager.getCloudViewMode() == 0)
		{
			cloudGridView = (NexCloudGridView) contentView.findViewById(R.id.cloud_grid_view);
			
			cloudGridView.setFileRowLayout();
			
			// Folder
			cloudGridView.setFolderRowLayout();
			
			// Click on a folder
			cloudGridView.setFolderListener(itemListener);
			
			// click on a file
			cloudGridView.setItemListener(new ContentListener(this));
		}
		
		else
		{
			cloudListView = (NexCloudListView) contentView.findViewById(R.id.cloud_list_view);
			
			// local layout row
			cloudListView.useFileLayout();
			
			// Folder
			cloudListView.useFolderLayout();
			
			// Click on a folder
			cloudListView.setItemActionListener(itemListener);
			
			cloudListView.setThumbnailCallback(new ContentSelectionListener(this));
		}
	}
	
	@Override
	public final void refreshList()
	{
		// The empty view is hidden only when no action mode is active; in DOWNLOAD or DELETE it
		// stays as it is.
		paused = false;
		
		if (emptyView != null)
		{
			if (mode == ContentAction.NONE)
			{
				emptyView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	public final void resetList()
	{
		// Set action descriptor to blank
		if (contentText != null)
		{
			contentText.setText(null);
		}
		
		// Hide downloadLayout layout
		if (downloadLayout != null)
		{
			downloadLayout.setVisibility(View.INVISIBLE);
		}
		
		// Hide delete guide text
		if (mode == ContentAction.DELETE)
		{
			if (deleteText != null)
			{
				// Hide delete text hint
				deleteText.setVisibility(View.GONE);
			}
		}
		
		// Must stay last: the DELETE check above reads the mode that this call resets to NONE.
		setAction(ContentAction.NONE);
	}
	
	/**
	 * activeItem is cleared first and set again only when DOWNLOAD or DELETE has a selected index.
	 * With no selection it calls resetList, which calls back here with NONE; NONE never reaches
	 * resetList, so the recursion stops after one step.
	 */
	@Override
	public final void setAction(ContentAction action)
	{
		// clear the current operation
		activeItem = null;
		
		// Set current action to selected menu
		mode = action;
		
		// Set okay button's text to current action
		if (mode == ContentAction.DOWNLOAD)
		{
			if (okayButton != null)
			{
				okayButton.setText(R.string.download);			
			}
		}
		
		else if (mode == ContentAction.DELETE)
		{
			if (okayButton != null)
			{
				okayButton.setText(R.string.delete);
			}
		}
		
		// Reset GUI component
		if (mode != ContentAction.DOWNLOAD &&
			mode != ContentAction.DELETE)
		{
			// If current action is none, then hide download layout
			if (mode == ContentAction.NONE)
			{
				// Only NONE hides the layouts here; modes other than NONE, DOWNLOAD and DELETE
				// leave them as they are.
				if (downloadLayout != null)
				{
					downloadLayout.setVisibility(View.INVISIBLE);
				}
				
				// Hide empty view
				if (emptyView != null)
				{
					emptyView.setVisibility(View.INVISIBLE);
				}
			}
		}
		
		// Set current text operation to blank
		if (contentText != null)
		{
			contentText.setText(null);
		}
		
		// If contents are available
		if (contents != null)
		{
			// For Grid View
			if (cloudGridView != null &&
				(contents != null & contents.size() != 0))
			{
				// Grid and list branches behave alike and only the non-null view is touched; an
				// empty contents list skips both. selectedIndex must be below contents.size(), or
				// get() throws.
				if (mode == ContentAction.DOWNLOAD ||
					mode == ContentAction.DELETE)
				{ 
					// If any item is selected
					if (selectedIndex >= 0)
					{
						cloudGridView.setCheckVisible(true, selectedIndex);
						
						activeItem = (ContentInfo) contents.get(selectedIndex);
						
						showSelectedItem(selectedIndex, activeItem);
					}
					
					else
					{
						resetList();
					}
				}		
				
				// When none is selected, reset the list
				else if (mode == ContentAction.NONE)
				{
					// Remove check visibility
					cloudGridView.setCheckVisible(false, selectedIndex);
				}
			}
			
			// For List view
			if (cloudListView != null &&
				(contents != null & contents.size() != 0))
			{
				if (mode == ContentAction.DOWNLOAD ||
					mode == ContentAction.DELETE)
				{
					// If any item is selected
					if (selectedIndex >= 0)
					{
						cloudListView.setCheckBoxVisible(true, selectedIndex);
						
						activeItem = (ContentInfo) contents.get(selectedIndex);
						
						showSelectedItem(selectedIndex, activeItem);
					}
					
					else
					{
						resetList();
					}
				}
				
				// When none is selected
				else if (mode == ContentAction.NONE)
				{
					// Remove checkbox visibility
					cloudListView.setCheckBoxVisible(false, selectedIndex);
				}
			}	
		}
			
	}
	
	/**
	 * Returns true whenever the first item is "..", so the back press is taken even when nothing
	 * reloads; a null or empty list returns false. Navigation happens only while the reloading
	 * flag is set.
	 */
	public final boolean handleBackPressed()
	{
		boolean refreshed = false;
		
		if (contents != null &&
			contents.size() != 0)
		{
			// If first item in the list is two dots, then it is not a root folder
			if (((ContentInfo) contents.get(0)).getTitle().equals(".."))
			{ 
				if (reloading == true)
				{ 
					// Builds a folder entry for the parent path so openContent takes its folder
					// branch; index -1 is not used there.
					ContentInfo content = new ContentInfo(((ContentInfo) contents.get(0)).getParentPath());
					
					// Set folder type
					content.setFolder(true);
					
					// Set title
					content.setTitle(((ContentInfo) contents.get(0)).getParentPath());
					
					// Open underlying folder
					openContent(-1, content);
					
					refreshed = true;
				}
				
				else
				{
					refreshed = true;
				}
			}
		}
		
		
		return refreshed;
	}
	
	/**
	 * Handle and display selected item
	 * Download/Delete linked together
	 */
	private void showSelectedItem(int index, ContentInfo info)
	{	
		// The title comes from contents at index while the checked state comes from info; the
		// callers here pass the same item for both. Nothing changes when contentText is absent.
		Log.d(logTag, "handleClickEventOnDownloadMode() is called");
		
		// Set the selected item's title
		if (contentText != null)
		{
			// If current item is selected
			if (info.isChecked())
			{
				// Show current selection's title
				contentText.setText(((ContentInfo) contents.get(index)).getTitle());
				
				// Show download layout
				if (downloadLayout != null)
				{
					downloadLayout.setVisibility(View.VISIBLE);
				}
				
				// Show delete text in delete mode
				if (mode == ContentAction.DELETE)
				{
					if (deleteText != null)
					{
						deleteText.setVisibility(View.VISIBLE);
					}
				}
			}
			
			// If current item is not selected
			else
			{
				// Reset currently shown title to blank
				contentText.setText(null);
				
				// Hide download layout
				if (downloadLayout != null)
				{
					downloadLayout.setVisibility(View.INVISIBLE);
				}
				
				// Hide delete text in delete mode
				if (mode == ContentAction.DELETE)
				{
					if (deleteText != null)
					{
						deleteText.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	/**
	 * Handle the selected item by user, and play or download it
	 */
	final void openContent(int index, ContentInfo info)
	{
		// No item given: reload the storage
		if (info == null)
		{
			// Show the progress layout
			if (loadAllowed == true)
			{
				// loadAllowed blocks further loads until enableLoading is called; a null item
				// reloads the whole DROPBOX storage.
				loadAllowed = false;
				
				progressLayout.setVisibility(View.VISIBLE);
				
				// Sort modes 0, 1 and 7 map to 0, 1 and 2; any other value starts no load, and
				// loadAllowed stays false.
				switch (playerManager.getCloudSortMode())
				{
				case 0:
					mainActivity.loadList(StorageType.DROPBOX, 0, true, true);
					break;
					
				case 1:
					mainActivity.loadList(StorageType.DROPBOX, 1, true, true);
					break;
		
				case 7:
					mainActivity.loadList(StorageType.DROPBOX, 2, true, true);
					break;
				}
			}
		}
		
		// Selected item is a folder
		else if (info.isFolder())
		{
			// Keep currently selected folder
			selectedContent = info;
		
			// selectedContent is updated even when loadAllowed refuses the load.
			if (loadAllowed == true)
			{
				loadAllowed = false;
				
				progressLayout.setVisibility(View.VISIBLE);
				
				// If go upside directory
				if (info.getTitle().equals(".."))
				{				
					// ".." loads the parent path and any other folder its URL; the sort mapping is
					// the same as above.
					switch (playerManager.getCloudSortMode())
					{
					case 0:
						mainActivity.loadDropboxPath(info.getParentPath(), 0);
						break;
						
					case 1:
						mainActivity.loadDropboxPath(info.getParentPath(), 1);
						break;
				
					case 7:
						mainActivity.loadDropboxPath(info.getParentPath(), 2);
						break;
					}
				}
				
				// Open the selected folder
				else
				{
					switch (playerManager.getCloudSortMode())
					{
					case 0:
						mainActivity.loadDropboxPath(info.getUrl(), 0);
						break;
						
					case 1:
						mainActivity.loadDropboxPath(info.getUrl(), 1);
						break;
						
					case 7:
						mainActivity.loadDropboxPath(info.getUrl(), 2);
						break;
					}
				}
			}
		}
		
		// Selected item is a file
		else
		{
			// A play thread still alive is interrupted and dropped before the new one starts, so
			// at most one is referenced at a time.
			if (workerThread != null &&
				workerThread.isAlive())
			{
				workerThread.interrupt();
				workerThread = null;
			}
			
			workerThread = new CloudPlayThread(this, index, info);
			
			workerThread.start();
		}
	}
	
	/**
	 * Keeps only the items of media type 34 or 35
	 */
	static ArrayList filterDropboxContents(ArrayList list)
	{
		// Keeps the input order; an empty list gives an empty list, a null list throws
		// NullPointerException, and an element that is not a ContentInfo throws
		// ClassCastException.
		ArrayList result = new ArrayList();
		
		for (ContentInfo info : (ArrayList<ContentInfo>) list)
		{
			if (info.getMediaType() != 35 && info.getMediaType() != 34)
			{
				continue;
			}
			
			result.add(info);
		}
		
		return result;
	}
	
	/**
	 * Refresh the list with current items
	 */
	private void refreshContents()
	{
		Log.d(logTag, "setContents() is called");
		
		// Also clears the selection. The view updates run later on the handler, after this call
		// returns, so handler must already be set by onCreateView2.
		reloading = false;
		selectedIndex = -1;
		
		// list view instance
		if (cloudListView != null)
		{
			handler.post(new DispatchCallbackRunnable(this)); 
		}
		
		// Grid view instance
		if (cloudGridView != null)
		{
			handler.post(new ListenerNotifyRunnable(this));
		}
	}
	
	
	public final void hideProgress()
	{
		Log.d(logTag, "setProgressBarVisibility() : false");
		
		progressLayout.setVisibility(View.INVISIBLE);
	}
	
	public final void enableLoading()
	{
		loadAllowed = true;
	}
	
	public final void setReloading()
	{
		reloading = true;
	}
	
	@Override	
	public final boolean isEditable()
	{
		return reloading;
	}
	
	/**
	 * Sets the items to show
	 * @param files
	 */
	public final void setItems(ArrayList files)
	{
		Log.d(logTag, "setItems() : Contents : " + files);
		
		// keep newly set contents
		contents = files;
		
		// Stores the given list itself, so later changes the caller makes to it show in contents.
		handler.post(new HideOverlayTask(this));
		
		refreshContents();
	}
	
	/**
	 * Set the thumbnail of an item
	 * @param item
	 */
	public final void setThumbnail(ContentInfo item)
	{
		Log.d(logTag, "setThumbnail() is called...");
		
		thumbnailItem = item;
		
		// The list view takes precedence; with neither view present only thumbnailItem is kept.
		if (cloudListView != null)
		{
			cloudListView.setThumbnail(item);
		}
		
		else if (cloudGridView != null)
		{
			cloudGridView.setThumbnail(item);
		}
	}
	
	/**
	 * Tracks whether the layout position is at its maximum offset
	 */
	@Override
	public final void update(Observable observable, Object data)
	{
		if (observable instanceof PlaybackPosition)
		{
			int dx = ((PlaybackPosition)observable).getPosition();
			
			Log.d(logTag, "update() : dx : " + dx);
			
			// updateMatched is true only while the position equals MainActivity.layoutMaxDx.
			if (dx == MainActivity.layoutMaxDx)
			{
				updateMatched = true;
			}
			
			else
			{
				updateMatched = false;
			}
		}
	}
	
	@Override
	public final void onDestroyView()
	{
		Log.d(logTag, "onDestroyView() is called");
		
		// Release all global variables
		reloading = false;
		paused = false;
		
		// Release list view memory  
		if (cloudListView != null)
		{
			// Threads are stopped before the bitmaps are released, and the field is nulled so
			// later calls skip this view.
			cloudListView.stopThreads();
			cloudListView.recycleBitmaps();
			cloudListView.cancelLoading();
			cloudListView.removeAllViews();
			cloudListView.releaseContext();
			
			cloudListView = null;
		}
		
		// Release grid view memory
		if (cloudGridView != null)
		{
			cloudGridView.stopThreads();
			cloudGridView.releaseBitmaps();
			cloudGridView.cancelLoading();
			cloudGridView.removeAllViews();
			cloudGridView.detachContext();
			
			cloudGridView = null;
		}
		
		releaseResources();
		
		// Run garbage collector manually
		System.gc();
		
		// Cleared only after the views are released; super runs last.
		contents = null;
		playlist = null;
		
		super.onDestroyView();
	}
	
	/**
	 * A second call finds the ad and scroll view already null and skips them.
	 */
	private void releaseResources()
	{
		// Stop listening position change
		PlaybackPosition.getInstance().deleteObserver(this);
		
		// Release ad
		if (adImageView != null)
		{
			adImageView.stopAdTasks();
			adImageView = null;
		}
		
		reloading = false;
		
		// Stop scroll view's pending thread
		if (mainListScrollView != null)
		{
			mainListScrollView.stopResetThread();
			mainListScrollView.release();
		}
		
		mainListScrollView = null;
	}
	
	@Override
	public final void closeAllThreads()
	{
		Log.d(logTag, "closeAllThreads() is called...");
		
		// Same teardown as onDestroyView2, but contents and playlist are kept; afterwards both
		// views are null, so thumbnail and selection calls do nothing.
		releaseResources();
		
		// Release list view memory  
		if (cloudListView != null)
		{
			cloudListView.stopThreads();
			cloudListView.recycleBitmaps();
			cloudListView.cancelLoading();
			cloudListView.removeAllViews();
			cloudListView.releaseContext();
			
			cloudListView = null;
		}
		
		// Release grid view memory
		if (cloudGridView != null)
		{
			cloudGridView.stopThreads();
			cloudGridView.releaseBitmaps();
			cloudGridView.cancelLoading();
			cloudGridView.removeAllViews();
			cloudGridView.detachContext();
			
			cloudGridView = null;
		}
		
		// Run garbage collector
		System.gc();
	}	
	
	@Override
	public final void onResume()
	{
		Log.d(logTag, "onResume() is called...");
		
		if (playlist != null)
		{
			// Notify if contents are not compatible to current players
			for (ContentInfo item : (ArrayList<ContentInfo>) playlist)
			{
				// Check if current content can be played or not
				int exist = mainActivity.checkFileManagerExists(item.getUrl());
				
				// A check result of 2 marks the item as not playable in whichever view exists.
				if (exist == 2)
				{
					if (cloudListView != null)
					{
						cloudListView.setNotPlayable(item);
					}
					
					if (cloudGridView != null)
					{
						cloudGridView.setContentNotToBePlayed(item);
					}
				}
			}
		}
		
		super.onResume();
	}
	
	@Override
	public final boolean isInSelectionMode()
	{
		boolean selecting = false;
		
		// True only while DOWNLOAD or DELETE is active and the layout has a download layout.
		if (downloadLayout != null &&
			(mode == ContentAction.DOWNLOAD ||
				mode == ContentAction.DELETE))
		{
			selecting = true;
		}
		
		return selecting;
	}
	
	@Override
	public final void addContent(ContentInfo content)
	{
		if (cloudListView != null)
		{
			cloudListView.setSelectedItem(content);
		}
		
		if (cloudGridView != null)
		{
			cloudGridView.setSelectedContent(content);
		}
	}
	
	@Override
	public final void clearSelection()
	{
		if (emptyView != null)
		{
			// The shown empty view swallows touches until refreshList or setAction(NONE) hides it.
			emptyView.setVisibility(View.VISIBLE);
		}
	}
}
