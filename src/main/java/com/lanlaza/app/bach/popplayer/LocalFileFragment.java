/*
 * Shows local media in one of six layouts chosen by the saved local view mode, and handles upload
 * and delete choices over them. onCreateView inflates the layout for the mode and wires the
 * buttons and the single grid or list widget. updateContents then hands that widget any items
 * already given through setItems. The widget reports back through ItemSetListener, which sets
 * isViewReady; until then reloadContents and the fold toggle do nothing. Loads are requested from
 * MainActivity according to view mode and sort mode. The fragment also observes PlaybackPosition
 * to record whether its position equals MainActivity.layoutMaxDx. onDestroyView and
 * closeAllThreads stop widget threads and drop view references.
 */
package com.lanlaza.app.bach.popplayer;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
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
import com.lanlaza.app.bach.widget.NexFolderGridView;
import com.lanlaza.app.bach.widget.NexFolderListView;
import com.lanlaza.app.bach.widget.NexGridView;
import com.lanlaza.app.bach.widget.NexListView;
import com.lanlaza.app.bach.widget.NexScrollView;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

public final class LocalFileFragment extends PlayerFragment implements Observer
{
    private final String tag = "LocalFragment";
    /**
     * Set from getActivity() in onCreateView, so the host activity must be a MainActivity or the
     * cast throws.
     */
    MainActivity mainActivity;
    /**
     * Created once per fragment instance and kept when the view is recreated. Its local view mode
     * (0 to 5) picks the layout, widget and load request, and its sort mode picks the request
     * code.
     */
    PlayerPreferences viewSettings;
    /**
     * Raw list of ContentInfo entries, cast on every read. Replaced by setItems and cleared in
     * onDestroyView, so a new view starts empty until setItems runs again.
     */
    ArrayList contentItems;
    /**
     * When non-null, onResume rechecks each entry's URL. closeAllThreads and onDestroyView clear
     * it.
     */
    ArrayList resumeContents;
    /**
     * Cleared on every setAction call, and set again only when an upload or delete choice picks
     * the item at selectedIndex.
     */
    ContentInfo selectedContent;
    
    private LayoutInflater layoutInflater;
    private ViewGroup fragmentView;
    private ViewGroup contentContainer;
    private TextView localTopTextView;
    
    ViewGroup uploadLayout;
    /**
     * Progress overlay: shown when a load is requested, hidden by updateContents and hideProgress.
     */
    ViewGroup cloudProgressLayout;
    /**
     * Created once in the constructor and registered on whichever widget is built; its callback is
     * what sets isViewReady.
     */
    LoadCompleteListener itemSetCallback;
    
    /**
     * Only the widget matching the view mode is built, and the other three stay null, which is why
     * most methods null-check all four.
     */
    NexListView fileListView;
    NexGridView fileGridView;
    
    NexFolderGridView folderGridView;
    NexFolderListView folderListView;
    
    ImageButton viewChangeButton;
    ImageButton foldChangeButton;
    ImageButton backButton;
    
    TextView contentTextView;
    private TextView deleteTextView;
    private NexAdImageView adImageView;
    Button okayButton;
    Button cancelButton;
    NexScrollView mainScrollView;
    
    /**
     * Evaluates to "/popplayer_upload/" with the Android path separator.
     */
    String uploadPath = File.separator + "popplayer_upload" + File.separator;
    /**
     * NONE unless an upload or delete choice is active; ContentItemListener ignores item selection
     * in any other mode.
     */
    ContentAction actionMode = ContentAction.NONE;
    
    Handler handler;
    /**
     * Written by ContentItemListener.runOnUi; no method in this class runs it.
     */
    Runnable pendingRunnable;
    /**
     * False from view creation, and again on each updateContents, until ItemSetListener reports
     * in. reloadContents, the fold toggle and isEditable all depend on it.
     */
    boolean isViewReady = false;
    /**
     * Set when ContentItemListener opens the item popup, and cleared by refreshList, onCreateView
     * and onDestroyView. While it is true, fold toggles are ignored.
     */
    boolean isReloading = false;
    boolean isInFolderView = false;
    /**
     * Holds whether the last PlaybackPosition value equalled MainActivity.layoutMaxDx;
     * ContentItemListener uses it to choose between popup and recoloring.
     */
    boolean isUpdateMatched = false;
    View emptyView;
    
    /**
     * Play thread started by ContentItemListener; a new selection interrupts the previous one.
     */
    Thread workerThread;
    public static boolean sItemsShown = false;
    
    /**
     * -1 means no item is chosen; a delete choice needs a value of 0 or more.
     */
    int selectedIndex = -1;
    
    /**
     * Static, so it is shared by every instance; updateContents sets it when view mode 4 or 5
     * fills its widget.
     */
    public static boolean sFileModeLoaded = false;

    public LocalFileFragment()
    {
        // The same callback object is reused by every widget built over the fragment's lifetime.
        itemSetCallback = new ItemSetListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState)
    {
        VenusLog.debug(tag, "onCreateView() is called");
        
        // Readiness is reset because the new widget has not loaded anything yet.
        this.isViewReady = false;
        this.contentContainer = container;
        this.layoutInflater = inflater;
        this.mainActivity = (MainActivity)getActivity();
        // The no-argument Handler binds to the calling thread's Looper, which is the main thread
        // in a lifecycle callback.
        this.handler = new Handler();
        
        // Observable.addObserver skips an observer that is already registered, so recreating the
        // view adds no duplicate; releaseViews removes it again.
        PlaybackPosition.getInstance().addObserver(this);
        
        this.isReloading = false;
        
        // Preferences are built only once per fragment instance.
        if (this.viewSettings == null) {
            FragmentActivity activity = getActivity();
            this.viewSettings = new PlayerPreferences(activity);
        }
        
        // Modes map to layouts: 0 and 5 use the file grid, 1 the folder grid, 2 and 4 the file
        // list, and 3 the folder list.
        if (this.viewSettings.getLocalViewMode() == 0) {
            this.fragmentView = (ViewGroup)inflater.inflate(R.layout.fragment_local_file_grid, container, false);
        }
        else if (this.viewSettings.getLocalViewMode() == 1) {
            this.fragmentView = (ViewGroup)inflater.inflate(R.layout.fragment_local_folder_grid, container, false);
        }
        else if (this.viewSettings.getLocalViewMode() == 2) {
            this.fragmentView = (ViewGroup)inflater.inflate(R.layout.fragment_local_file_list, container, false);
        }
        else if (this.viewSettings.getLocalViewMode() == 3) {
            this.fragmentView = (ViewGroup)inflater.inflate(R.layout.fragment_local_folder_list, container, false);
        }
        else if (this.viewSettings.getLocalViewMode() == 4) {
            this.fragmentView = (ViewGroup)inflater.inflate(R.layout.fragment_local_file_list, container, false);
        }
        else if (this.viewSettings.getLocalViewMode() == 5) {
            this.fragmentView = (ViewGroup)inflater.inflate(R.layout.fragment_local_file_grid, container, false);
        }
        
        VenusLog.debug(this.tag, "setGUIComponents() is called");
        
        this.uploadLayout = (ViewGroup)this.fragmentView.findViewById(R.id.upload_layout);
        this.contentTextView = (TextView)this.fragmentView.findViewById(R.id.content);
        this.deleteTextView = (TextView)this.fragmentView.findViewById(R.id.delete_text);
        this.mainScrollView = (NexScrollView)this.fragmentView.findViewById(R.id.main_list_scroll_view);
        this.mainScrollView.setScrollStateListener(new PendingActionListener(this));
        
        final LinearLayout fragmentTop = (LinearLayout)this.fragmentView.findViewById(R.id.fragment_local_top);
        final DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int viewWidth = metrics.widthPixels;
        // Converts 55 dp to pixels for the screen density. At density 2.0 the top bar becomes 110
        // px high and as wide as the display.
        final int viewHeight = (int)TypedValue.applyDimension(1, 55.0f, getResources().getDisplayMetrics());
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, viewHeight);
        fragmentTop.setLayoutParams(params);
        this.localTopTextView = (TextView)this.fragmentView.findViewById(R.id.local_top_textview);
        // Modes 4 and 5 show the saved folder name as the title.
        if (this.viewSettings.getLocalViewMode() == 4 || this.viewSettings.getLocalViewMode() == 5) {
            this.localTopTextView.setText(this.viewSettings.getLocalFolderName());
        }
        this.viewChangeButton = (ImageButton)this.fragmentView.findViewById(R.id.local_view_change_button);
        // Modes 0, 1 and 5 get the top_list icon; modes 2, 3 and 4 get top_thum.
        if (this.viewSettings.getLocalViewMode() == 0 || this.viewSettings.getLocalViewMode() == 1 || this.viewSettings.getLocalViewMode() == 5) {
            this.viewChangeButton.setImageResource(R.drawable.top_list);
        }
        else {
            this.viewChangeButton.setImageResource(R.drawable.top_thum);
        }
        this.viewChangeButton.setOnClickListener(new NavigateClickListener(this));
        this.viewChangeButton.setOnTouchListener(new ViewChangeTouchListener(this));
        
        this.backButton = (ImageButton)this.fragmentView.findViewById(R.id.back_button);
        this.backButton.setOnClickListener(new ToggleClickListener(this));
        this.backButton.setOnTouchListener(new BackgroundTouchListener(this));
        
        this.foldChangeButton = (ImageButton)this.fragmentView.findViewById(R.id.local_view_fold_change_button);
        // Folder modes 1 and 3 show the check-on icon and file modes 0 and 2 the check-off icon;
        // modes 4 and 5 keep the layout's default.
        if (this.viewSettings.getLocalViewMode() == 0) {
            this.foldChangeButton.setImageResource(R.drawable.active_folderview_check_off);
        }
        else if (this.viewSettings.getLocalViewMode() == 1) {
            this.foldChangeButton.setImageResource(R.drawable.active_folderview_check_on);
        }
        else if (this.viewSettings.getLocalViewMode() == 2) {
            this.foldChangeButton.setImageResource(R.drawable.active_folderview_check_off);
        }
        else if (this.viewSettings.getLocalViewMode() == 3) {
            this.foldChangeButton.setImageResource(R.drawable.active_folderview_check_on);
        }
        this.foldChangeButton = (ImageButton)this.fragmentView.findViewById(R.id.local_view_fold_change_button);
        this.foldChangeButton.setOnClickListener(new FoldChangeClickListener(this));
        // INVISIBLE rather than GONE, so the hidden fold button still keeps its space in the bar.
        if (this.viewSettings.getLocalViewMode() == 4 || this.viewSettings.getLocalViewMode() == 5) {
            this.foldChangeButton.setVisibility(4);
        }
        this.foldChangeButton.setOnTouchListener(new FoldChangeTouchListener(this));
        
        VenusLog.debug(this.tag, "setFragmentBottom() is called");
        // Each mode builds exactly one widget, and every one receives itemSetCallback so that its
        // report marks the view ready. Folder widgets get folder click listeners instead of item
        // listeners.
        if (this.viewSettings.getLocalViewMode() == 0) {
            this.initGridView();
        }
        else if (this.viewSettings.getLocalViewMode() == 1) {
            this.folderGridView = (NexFolderGridView)this.fragmentView.findViewById(R.id.local_grid_view);
            this.folderGridView.useFolderRowLayout();
            this.folderGridView.setEmptyListListener(this.itemSetCallback);
            this.folderGridView.setFolderClickListener(new FolderItemClickListener(this));
        }
        else if (this.viewSettings.getLocalViewMode() == 2) {
            this.initListView();
        }
        else if (this.viewSettings.getLocalViewMode() == 3) {
            this.folderListView = (NexFolderListView)this.fragmentView.findViewById(R.id.local_list_view);
            this.folderListView.useFolderRowLayout();
            this.folderListView.setEmptyListListener(this.itemSetCallback);
            this.folderListView.setFolderClickListener(new FolderListener(this));
        }
        else if (this.viewSettings.getLocalViewMode() == 4) {
            this.initListView();
        }
        else if (this.viewSettings.getLocalViewMode() == 5) {
            this.initGridView();
        }
        
        // init runs without a null check, so each inflated layout must contain nex_ad_imageview.
        this.adImageView = (NexAdImageView)this.fragmentView.findViewById(R.id.nex_ad_imageview);
        this.adImageView.init(this.mainActivity);
        
        this.emptyView = this.fragmentView.findViewById(R.id.empty_view);
        // These views are null-checked here and in later methods, so a layout may leave them out.
        // The okay button's presence also decides isInSelectionMode.
        if (this.emptyView != null) {
            this.emptyView.setOnTouchListener(new NoOpTouchListener(this));
        }
        
        this.okayButton = (Button)this.fragmentView.findViewById(R.id.okay_button);
        if (this.okayButton != null) {
            this.okayButton.setOnClickListener(new UploadDeleteClickListener(this));
            this.okayButton.setOnTouchListener(new TextColorTouchListener2(this));
        }

        this.cancelButton = (Button)this.fragmentView.findViewById(R.id.cancel_button);
        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(new ActionClickListener(this));
            this.cancelButton.setOnTouchListener(new TextColorTouchListener3(this));
        }
        
        this.cloudProgressLayout = (ViewGroup)this.fragmentView.findViewById(R.id.cloud_progress_layout);
        
        // Shows items stored earlier through setItems; if there are none yet, nothing is shown.
        this.updateContents();
        
        return this.fragmentView;
    }
    
    /**
     * Hands contentItems to the widget that matches the current view mode. It does nothing while
     * cloudProgressLayout is null, so a setItems call before onCreateView only stores the list,
     * which is shown once the view is created.
     */
    private void updateContents() {
        VenusLog.debug(this.tag, "setContents() is called");
        this.isViewReady = false;
        if (this.cloudProgressLayout != null) {
            // Hides both the empty view and the progress overlay before the new items go in.
            if (this.emptyView != null) {
                this.emptyView.setVisibility(4);
            }
            this.cloudProgressLayout.setVisibility(4);
            // A branch runs only when the saved mode, the widget that exists and a non-null list
            // all agree.
            if (this.viewSettings.getLocalViewMode() == 0 && this.fileGridView != null && this.contentItems != null) {
                this.fileGridView.setItems(this.contentItems);
            }
            else if (this.viewSettings.getLocalViewMode() == 1 && this.folderGridView != null && this.contentItems != null) {
                this.folderGridView.setContents(this.contentItems);
            }
            else if (this.viewSettings.getLocalViewMode() == 2 && this.fileListView != null && this.contentItems != null) {
                this.fileListView.setContents(this.contentItems);
            }
            else if (this.viewSettings.getLocalViewMode() == 3 && this.folderListView != null && this.contentItems != null) {
                this.folderListView.setContents(this.contentItems);
            }
            else if (this.viewSettings.getLocalViewMode() == 4 && this.fileListView != null && this.contentItems != null) {
                // Modes 4 and 5 also raise the shared sFileModeLoaded flag.
                LocalFileFragment.sFileModeLoaded = true;
                this.fileListView.setContents(this.contentItems);
            }
            else if (this.viewSettings.getLocalViewMode() == 5 && this.fileGridView != null && this.contentItems != null) {
                LocalFileFragment.sFileModeLoaded = true;
                this.fileGridView.setItems(this.contentItems);
            }
        }
    }

    /**
     * Ends a reload started from the item popup. The empty view stays up while an upload or delete
     * choice is active.
     */
    @Override
    public final void refreshList() {
        this.isReloading = false;
        if (this.emptyView != null && this.actionMode == ContentAction.NONE) {
            this.emptyView.setVisibility(4);
        }
    }

    /**
     * Editing is offered only after the widget has reported loading.
     */
    @Override
    public final boolean isEditable() {
        return this.isViewReady;
    }

    /**
     * Requires onCreateView to have run, because cloudProgressLayout is used without a null check.
     */
    public final void hideProgress() {
        this.cloudProgressLayout.setVisibility(4);
    }

    /** Clears the upload/delete bar and leaves the action mode. */
    @Override
    public final void resetList() {
        if (this.contentTextView != null) {
            this.contentTextView.setText(null);
        }
        if (this.uploadLayout != null) {
            this.uploadLayout.setVisibility(4);
        }
        if (this.deleteTextView != null) {
            this.deleteTextView.setVisibility(8);
        }
        this.setAction(ContentAction.NONE);
    }

    /**
     * Switches the action mode, then updates the okay label, the bar and the checkboxes of the
     * file grid or list to match. Folder widgets are not touched. selectedContent is cleared first
     * and set again only when the mode and selectedIndex pick an item.
     */
    @Override
    public final void setAction(ContentAction action) {
        this.actionMode = action;
        this.selectedContent = null;
        if (this.actionMode == ContentAction.UPLOAD && this.okayButton != null) {
            this.okayButton.setText(R.string.upload);
        }
        else if (this.actionMode == ContentAction.DELETE && this.okayButton != null) {
            this.okayButton.setText(R.string.delete);
        }
        // Only NONE hides the bar and the empty view here; UPLOAD and DELETE leave them to the
        // steps below.
        if (this.actionMode != ContentAction.UPLOAD && this.actionMode != ContentAction.DELETE) {
            if (this.actionMode == ContentAction.NONE) {
                if (this.uploadLayout != null) {
                    this.uploadLayout.setVisibility(4);
                }
                if (this.emptyView != null) {
                    this.emptyView.setVisibility(4);
                }
            }
        }
        // The title text is cleared in every mode, then refilled below when an item is chosen.
        if (this.contentTextView != null) {
            this.contentTextView.setText(null);
        }
        
        if (this.contentItems != null) {
            if (this.fileGridView != null && this.contentItems != null & this.contentItems.size() != 0) {
                // UPLOAD always takes this branch, but DELETE takes it only when selectedIndex is
                // 0 or more. So DELETE with -1 leaves the checkboxes and the bar as they were.
                if (this.actionMode == ContentAction.UPLOAD || (this.actionMode == ContentAction.DELETE && this.selectedIndex >= 0)) {
                    this.fileGridView.setCheckBoxVisible(true, this.selectedIndex);
                    this.selectedContent = (ContentInfo)this.contentItems.get(this.selectedIndex);
                    if (this.contentTextView != null) {
                        this.contentTextView.setText(((ContentInfo)this.contentItems.get(this.selectedIndex)).getTitle());
                    }
                    if (this.uploadLayout != null) {
                        this.uploadLayout.setVisibility(0);
                    }
                    // The delete warning appears only for DELETE, not for UPLOAD.
                    if (this.actionMode == ContentAction.DELETE && this.deleteTextView != null) {
                        this.deleteTextView.setVisibility(0);
                    }
                }
                else if (this.actionMode == ContentAction.NONE) {
                    this.fileGridView.setCheckBoxVisible(false, this.selectedIndex);
                }
            }
            // The file list follows the same rules as the grid block above.
            if (this.fileListView != null && this.contentItems != null & this.contentItems.size() != 0) {
                if (this.actionMode == ContentAction.UPLOAD || (this.actionMode == ContentAction.DELETE && this.selectedIndex >= 0)) {
                    this.fileListView.setCheckBoxVisible(true, this.selectedIndex);
                    this.selectedContent = (ContentInfo)this.contentItems.get(this.selectedIndex);
                    if (this.contentTextView != null) {
                        this.contentTextView.setText(((ContentInfo)this.contentItems.get(this.selectedIndex)).getTitle());
                    }
                    if (this.uploadLayout != null) {
                        this.uploadLayout.setVisibility(0);
                    }
                    if (this.actionMode == ContentAction.DELETE && this.deleteTextView != null) {
                        this.deleteTextView.setVisibility(0);
                    }
                }
                else if (this.actionMode == ContentAction.NONE) {
                    this.fileListView.setCheckBoxVisible(false, this.selectedIndex);
                }
            }
        }
    }

    /** Requests the contents again for the current view mode and sort order. */

    public final void reloadContents() {
        // Ignored until the widget has reported loading, so a request made during a load sends
        // nothing.
        if (!this.isViewReady) {
            return;
        }
        if (this.cloudProgressLayout.getVisibility() == 4) {
            this.cloudProgressLayout.setVisibility(0);
        }
        if (this.viewSettings.getLocalViewMode() == 0) {
            this.mainActivity.findPopupById(1);
            // Request codes follow the sort mode: sort 0 gives 0, sort 1 gives 3, sort 7 gives 2.
            // Any other sort mode sends no request, though the overlay is already shown.
            switch (this.viewSettings.getLocalSortMode()) {
				case 0:
	                this.mainActivity.loadList(StorageType.LOCAL, 0, false, true);
					break;
				case 1:
	                this.mainActivity.loadList(StorageType.LOCAL, 3, false, true);
					break;
				case 7:
	                this.mainActivity.loadList(StorageType.LOCAL, 2, false, true);
					break;
            }
        }
        else if (this.viewSettings.getLocalViewMode() == 1) {
            // Folder modes reload from the root path "/".
            this.mainActivity.findPopupById(6);
            switch (this.viewSettings.getLocalSortMode()) {
				case 0:
	                this.mainActivity.loadLocalPathBack("/", 0);
					break;
				case 1:
	                this.mainActivity.loadLocalPathBack("/", 3);
					break;
				case 7:
	                this.mainActivity.loadLocalPathBack("/", 2);
					break;
            }
        }
        else if (this.viewSettings.getLocalViewMode() == 2) {
            this.mainActivity.findPopupById(1);
            switch (this.viewSettings.getLocalSortMode()) {
				case 0:
	                this.mainActivity.loadList(StorageType.LOCAL, 0, false, true);
					break;
				case 1:
	                this.mainActivity.loadList(StorageType.LOCAL, 3, false, true);
					break;
				case 7:
	                this.mainActivity.loadList(StorageType.LOCAL, 2, false, true);
					break;
            }
        }
        else if (this.viewSettings.getLocalViewMode() == 3) {
            this.mainActivity.findPopupById(6);
            switch (this.viewSettings.getLocalSortMode()) {
				case 0:
	                this.mainActivity.loadLocalPathBack("/", 0);
					break;
				case 1:
	                this.mainActivity.loadLocalPathBack("/", 3);
					break;
				case 7:
	                this.mainActivity.loadLocalPathBack("/", 2);
					break;
            }
        }
        else if (this.viewSettings.getLocalViewMode() == 4) {
            this.mainActivity.findPopupById(1);
            // Modes 4 and 5 reload the parent folder of the first listed item, so a null or empty
            // list sends no request. Any exception during the request is only logged.
            if (this.contentItems != null && this.contentItems.size() > 0) {
                try {
	                switch (this.viewSettings.getLocalSortMode()) {
						case 0:
		                    this.mainActivity.loadLocalPathBack(((ContentInfo)this.contentItems.get(0)).getParentPath(), 0);
							break;
						case 1:
		                    this.mainActivity.loadLocalPathBack(((ContentInfo)this.contentItems.get(0)).getParentPath(), 3);
							break;
						case 7:
		                    this.mainActivity.loadLocalPathBack(((ContentInfo)this.contentItems.get(0)).getParentPath(), 2);
							break;
	                }
                }
                catch (Exception ex) {
                    VenusLog.debug(this.tag, "reloadContents() : exception : " + ex.getMessage());
                }
            }
        }
        else if (this.viewSettings.getLocalViewMode() == 5) {
            this.mainActivity.findPopupById(1);
            if (this.contentItems != null && this.contentItems.size() > 0) {
            	try {
	                switch (this.viewSettings.getLocalSortMode()) {
						case 0:
		                    this.mainActivity.loadLocalPathBack(((ContentInfo)this.contentItems.get(0)).getParentPath(), 0);
							break;
						case 1:
		                    this.mainActivity.loadLocalPathBack(((ContentInfo)this.contentItems.get(0)).getParentPath(), 3);
							break;
						case 7:
		                    this.mainActivity.loadLocalPathBack(((ContentInfo)this.contentItems.get(0)).getParentPath(), 2);
							break;
	                }
            	}
            	catch (Exception ex) {
                    VenusLog.debug(this.tag, "reloadContents() : exception : " + ex.getMessage());
            	}
            }
        }
    }
    
    /**
     * Binds the file grid: its row layout, the shared readiness callback, and a
     * ContentItemListener for item events.
     */
    private void initGridView() {
        this.fileGridView = (NexGridView)this.fragmentView.findViewById(R.id.local_grid_view);
        this.fileGridView.setDisplayMode(R.layout.local_gridview_file_row);
        this.fileGridView.setEmptyListener(this.itemSetCallback);
        this.fileGridView.setListener(new ContentItemListener(this));
    }
    
    /**
     * Binds the file list: the row layout goes through setSelectedIndex, and item events go to an
     * ItemEventListener.
     */
    private void initListView() {
    	this.fileListView = (NexListView)this.fragmentView.findViewById(R.id.local_list_view);
        this.fileListView.setSelectedIndex(R.layout.local_listview_file_row);
        this.fileListView.setEmptyListListener(this.itemSetCallback);
        this.fileListView.setListener(new ItemEventListener(this));
    }

    /**
     * Stores the list and pushes it to the widget at once if the view exists; otherwise it waits
     * for the next onCreateView.
     */
    public final void setItems(final ArrayList items) {
        VenusLog.debug(this.tag, "setItems() is called");
        this.contentItems = items;
        this.updateContents();
    }

    /**
     * Stops every widget's loading and threads, releases its bitmaps and context, then drops the
     * observer, ad tasks and scroll view through releaseViews. Unlike closeAllThreads, it also
     * clears contentItems and resumeContents, so the next view starts with no items.
     */
    @Override
    public final void onDestroyView() {
        VenusLog.debug(this.tag, "onDestroyView() is called");
        this.isViewReady = false;
        this.isReloading = false;
        if (this.fileListView != null) {
            this.fileListView.stopLoading();
            this.fileListView.releaseBitmaps();
            this.fileListView.cancelThumbnails();
            this.fileListView.removeAllViews();
            this.fileListView.clearContext();
            this.fileListView = null;
        }
        if (this.fileGridView != null) {
            this.fileGridView.stopThreads();
            this.fileGridView.releaseBitmaps();
            this.fileGridView.stopContentLoader();
            this.fileGridView.removeAllViews();
            this.fileGridView.clearContext();
            this.fileGridView = null;
        }
        if (this.folderGridView != null) {
            this.folderGridView.stopLoading();
            this.folderGridView.recycleBitmaps();
            this.folderGridView.stopAllThreads();
            this.folderGridView.removeAllViews();
            this.folderGridView.detachContext();
            this.folderGridView = null;
        }
        if (this.folderListView != null) {
            this.folderListView.stopLoading();
            this.folderListView.recycleBitmaps();
            this.folderListView.stopAllThreads();
            this.folderListView.removeAllViews();
            this.folderListView.detachContext();
            this.folderListView = null;
        }
        
        this.releaseViews();
        // System.gc only requests a collection; the runtime may ignore it.
        System.gc();
        this.contentItems = null;
        this.resumeContents = null;
        super.onDestroyView();
    }
    
    /**
     * Shared by onDestroyView and closeAllThreads. Afterwards the fragment gets no
     * PlaybackPosition updates until onCreateView registers it again.
     */
    private void releaseViews() {
        PlaybackPosition.getInstance().deleteObserver(this);
        if (this.adImageView != null) {
            this.adImageView.stopAdTasks();
            this.adImageView = null;
        }
        this.isViewReady = false;
        if (this.mainScrollView != null) {
            this.mainScrollView.stopResetThread();
            this.mainScrollView.release();
        }
        this.mainScrollView = null;
    }

    /**
     * Tears down the widgets as onDestroyView does but keeps contentItems. resumeContents is
     * cleared only when a file list or file grid existed.
     */
    @Override
    public final void closeAllThreads() {
        VenusLog.debug(this.tag, "closeAllThreads() is called...");
        this.releaseViews();
        if (this.fileListView != null) {
            this.fileListView.stopLoading();
            this.fileListView.releaseBitmaps();
            this.fileListView.cancelThumbnails();
            this.fileListView.removeAllViews();
            this.fileListView.clearContext();
            this.fileListView = null;
            this.resumeContents = null;
        }
        if (this.fileGridView != null) {
            this.fileGridView.stopThreads();
            this.fileGridView.releaseBitmaps();
            this.fileGridView.stopContentLoader();
            this.fileGridView.removeAllViews();
            this.fileGridView.clearContext();
            this.fileGridView = null;
            this.resumeContents = null;
        }
        if (this.folderGridView != null) {
            this.folderGridView.stopLoading();
            this.folderGridView.recycleBitmaps();
            this.folderGridView.stopAllThreads();
            this.folderGridView.removeAllViews();
            this.folderGridView.detachContext();
            this.folderGridView = null;
        }
        if (this.folderListView != null) {
            this.folderListView.stopLoading();
            this.folderListView.recycleBitmaps();
            this.folderListView.stopAllThreads();
            this.folderListView.removeAllViews();
            this.folderListView.detachContext();
            this.folderListView = null;
        }
        System.gc();
    }

    /**
     * Rechecks each entry of resumeContents. When checkFileManagerExists returns 2, the entry is
     * marked as not to be played in the file list and grid. With resumeContents null, only the
     * superclass runs.
     */
    @Override
    public final void onResume() {
        VenusLog.debug(this.tag, "onResume() is called...");
        if (this.resumeContents != null) {
            final Iterator iterator = this.resumeContents.iterator();
            while (iterator.hasNext()) {
                final ContentInfo content = (ContentInfo)iterator.next();
                if (this.mainActivity.checkFileManagerExists(content.getUrl()) == 2) {
                    if (this.fileListView != null) {
                        this.fileListView.setContentNotToBePlayed(content);
                    }
                    if (this.fileGridView != null) {
                        this.fileGridView.setContentNotToBePlayed(content);
                    }
                }
            }
        }
        super.onResume();
    }

    /**
     * Called by PlaybackPosition. isUpdateMatched is true only when the position equals
     * MainActivity.layoutMaxDx: if that value were 720, a position of 720 sets the flag and 719
     * clears it.
     */
    @Override
    public final void update(final Observable observable, final Object o) {
        if (observable instanceof PlaybackPosition) {
            final int dx = ((PlaybackPosition)observable).getPosition();
            VenusLog.debug(this.tag, "update() : dx : " + dx);
            if (dx == MainActivity.layoutMaxDx) {
                this.isUpdateMatched = true;
            }
            else {
                this.isUpdateMatched = false;
            }
        }
    }
    
    /**
     * False in layouts without an okay button, even while UPLOAD or DELETE is active.
     */
    @Override
    public final boolean isInSelectionMode() {
        return this.okayButton != null && (this.actionMode == ContentAction.UPLOAD || this.actionMode == ContentAction.DELETE);
    }

    /**
     * Passes the content to whichever file widget exists; folder widgets are not called.
     */
    @Override
    public final void addContent(final ContentInfo contentInfo) {
        if (this.fileListView != null) {
            this.fileListView.setCurrentContent(contentInfo);
        }
        if (this.fileGridView != null) {
            this.fileGridView.highlightContent(contentInfo);
        }
    }

    /**
     * Only shows the empty view; refreshList or setAction(NONE) hides it again.
     */
    @Override
    public final void clearSelection() {
        if (this.emptyView != null) {
            this.emptyView.setVisibility(0);
        }
    }
}
