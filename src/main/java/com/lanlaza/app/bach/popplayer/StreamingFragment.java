/*
 * Screen fragment listing streaming items in a grid or list, chosen by the stored view mode.
 * onCreateView inflates the layout and attaches the small listener classes; setItems supplies the
 * list, and refreshContents posts the task that fills the view. Those listeners read and write
 * package-level fields here: items, selectedIndex, mode, loaderThread, pendingAction, playerActive
 * and the views. The fragment observes PlaybackPosition to track whether the player page is
 * showing, and onDestroyView and closeAllThreads release views and threads.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Bitmap;
import android.os.Handler;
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
import com.lanlaza.app.bach.widget.NexGridView;
import com.lanlaza.app.bach.widget.NexListView;
import com.lanlaza.app.bach.widget.NexScrollView;
import com.lanlaza.filemanager.ContentInfo;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Registered as an Observer of PlaybackPosition in onCreateView and removed in releaseViews, so
 * update only runs while a view exists.
 */
public final class StreamingFragment extends PlayerFragment implements Observer {

    private LayoutInflater inflater = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        Log.d(logTag, "onCreateView() is called");

        // Reset on every view creation, because the fragment object outlives its views.
        contentLoaded = false;
        detailOpen = false;

        this.container = container;
        this.inflater = inflater;

        activity = (MainActivity)getActivity();
        // Created on the thread running onCreateView, so runnables posted by background threads
        // run there.
        handler = new Handler();
        PlaybackPosition.getInstance().addObserver(this);

        // Preferences are created once and kept across view recreations.
        if (settings == null) {
            settings = new PlayerPreferences(getActivity());
        }

        // View mode 0 means grid and anything else list; the same test is repeated below so the
        // button icon and wired view match the inflated layout.
        if (settings.getStreamingViewMode() == 0) {
            rootView = (ViewGroup)inflater.inflate(R.layout.fragment_streaming_grid, container, false);
        } else {
            rootView = (ViewGroup)inflater.inflate(R.layout.fragment_streaming_list, container, false);
        }

        Log.d(logTag, "setGUIComponents() is called");
        deleteLayout = (ViewGroup)rootView.findViewById(R.id.delete_layout);
        contentText = (TextView)rootView.findViewById(R.id.content);
        deleteText = (TextView)rootView.findViewById(R.id.delete_text);

        LinearLayout topView = (LinearLayout)rootView.findViewById(R.id.fragment_local_top);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        DisplayMetrics dpDisplayMetrics = getResources().getDisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenDx = displayMetrics.widthPixels;
        // Top bar is full screen width by 55dp; at density 2.0 that is 110 pixels.
        int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, dpDisplayMetrics);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenDx, height);
        topView.setLayoutParams(params);

        viewChangeButton = (ImageButton)rootView.findViewById(R.id.local_view_change_button);
        // The icon shows the mode a tap would switch to: the list icon while the grid is shown.
        if (settings.getStreamingViewMode() == 0) {
            viewChangeButton.setImageResource(R.drawable.top_list);
        } else {
            viewChangeButton.setImageResource(R.drawable.top_thum);
        }
        viewChangeButton.setOnClickListener(new ToggleClickListener2(this));
        viewChangeButton.setOnTouchListener(new BackgroundHighlightListener(this));

        ImageButton addUrlButton = (ImageButton)rootView.findViewById(R.id.streaming_add_url_button);
        addUrlButton.setOnClickListener(new AddUrlClickListener(this));
        addUrlButton.setOnTouchListener(new ButtonTouchListener(this, addUrlButton));

        scrollView = (NexScrollView)rootView.findViewById(R.id.main_list_scroll_view);
        scrollView.setScrollStateListener(new ScrollStateListener(this));

        progressLayout = (ViewGroup)rootView.findViewById(R.id.streaming_progress_layout);
        progressLayout.setVisibility(View.INVISIBLE);

        backButton = (ImageButton)rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(new SwitchToggleClickListener(this));
        backButton.setOnTouchListener(new BackButtonTouchListener(this));

        adImageView = (NexAdImageView)rootView.findViewById(R.id.nex_ad_imageview);
        adImageView.init(activity);

        okayButton = (Button)rootView.findViewById(R.id.okay_button);
        // These views may be missing from the inflated layout, so each is null-checked before use.
        if (okayButton != null) {
            okayButton.setText(R.string.delete);
            okayButton.setOnClickListener(new DeleteClickListener(this));
            okayButton.setOnTouchListener(new TextHighlightListener(this));
        }

        cancelButton = (Button)rootView.findViewById(R.id.cancel_button);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new ActionClickListener2(this));
            cancelButton.setOnTouchListener(new SecondaryTextHighlightListener(this));
        }

        emptyView = rootView.findViewById(R.id.empty_view);
        if (emptyView != null) {
            this.emptyView.setOnTouchListener(new ConsumeTouchListener3(this));
        }

        // Only the view matching the mode is assigned; the other stays null, which is why the
        // listener classes check both.
        if (settings.getStreamingViewMode() == 0) {
            gridView = (NexGridView)rootView.findViewById(R.id.streaming_grid_view);
            gridView.hidePlayTime();
            gridView.setDisplayMode(R.layout.streaming_gridview_row);
            // The shared itemSetListener sets contentLoaded when loading completes.
            gridView.setEmptyListener(itemSetListener);
            gridView.setReady();
            gridView.setListener(new GridItemListener(this));
        } else {
            listView = (NexListView)rootView.findViewById(R.id.streaming_list_view);
            listView.hidePlayTime();
            listView.setSelectedIndex(R.layout.streaming_listview_row);
            listView.setEmptyListListener(itemSetListener);
            listView.setListener(new ListItemListener(this));
        }

        // This builds nothing until items has been set; setItems calls it again then.
        refreshContents();

        return rootView;
    }

    @Override
    public final void clearSelection() {
    }

    public final void hideProgress() {
        progressLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void resetList() {
        // Clears the delete banner directly, then setAction(NONE) resets selection state and the
        // empty view.
        if (this.contentText != null) {
            this.contentText.setText(null);
        }
        if (this.deleteLayout != null) {
            this.deleteLayout.setVisibility(View.INVISIBLE);
        }
        if (this.deleteText != null) {
            this.deleteText.setVisibility(View.GONE);
        }

        setAction(ContentAction.NONE);
    }

    @Override
    public final void setAction(ContentAction mode) {
        // selectedContent is cleared first and set again only when a selection mode applies below.
        this.mode = mode;
        this.selectedContent = null;

        if (mode == ContentAction.NONE) {
            if (deleteLayout != null) {
                deleteLayout.setVisibility(View.INVISIBLE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.INVISIBLE);
            }
        }

        if (contentText != null) {
            contentText.setText(null);
        }

        if (items != null) {
            // DELETE, or EDIT with selectedIndex at least 0, shows check boxes and records the
            // selected item; selectedIndex must be a valid position, since items.get is called
            // with it. In DELETE the item's title also appears in the banner; any other mode hides
            // the check boxes.
            if ((gridView != null) && ((items != null) & (items.size() != 0))) {
                if (((mode == ContentAction.DELETE) || ((mode == ContentAction.EDIT) && (selectedIndex >= 0)))) {
                    gridView.setCheckBoxVisible(true, selectedIndex);
                    selectedContent = items.get(selectedIndex);
                    if (mode == ContentAction.DELETE) {
                        if (contentText != null) {
                            contentText.setText(items.get(selectedIndex).getTitle());
                        }
                        if (deleteLayout != null) {
                            deleteLayout.setVisibility(View.VISIBLE);
                        }
                        if (deleteText != null) {
                            deleteText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    gridView.setCheckBoxVisible(false, selectedIndex);
                }
            }

            // Same rules for the list view; only one view is normally non-null, so at most one
            // branch runs.
            if ((listView != null) && ((items != null) & (items.size() != 0))) {
                if (((mode == ContentAction.DELETE) || ((mode == ContentAction.EDIT) && (selectedIndex >= 0)))) {
                    listView.setCheckBoxVisible(true, selectedIndex);
                    selectedContent = items.get(selectedIndex);

                    if (mode == ContentAction.DELETE) {
                        if (contentText != null) {
                            contentText.setText(items.get(selectedIndex).getTitle());
                        }
                        if (deleteLayout != null) {
                            deleteLayout.setVisibility(View.VISIBLE);
                        }
                        if (deleteText != null) {
                            deleteText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    listView.setCheckBoxVisible(false, selectedIndex);
                }
            }
        }
    }

    /**
     * Action run by AddUrlClickListener after it stores the next streaming number.
     */
    public final void setListener(Action listener) {
        this.listener = listener;
    }

    private void refreshContents() {
        Log.d(logTag, "setContents() is called");

        // Cleared so isEditable reports false until the view signals load completion again.
        contentLoaded = false;

        // Posts a task only when the view for the current mode exists and items are set; before
        // setItems or after teardown nothing is posted.
        if ((settings.getStreamingViewMode() == 0) && (gridView != null) && (items != null)) {
            handler.post(new HidePanelTask(this));
        } else if ((settings.getStreamingViewMode() == 1) && (listView != null) && (items != null)) {
            handler.post(new HideSecondaryPanelTask(this));
        }
    }

    public final void setItems(ArrayList<ContentInfo> items) {
        Log.d(logTag, "setItems() is called");

        // The caller's list is stored by reference, so later changes to it are seen by the
        // listeners indexing it by position.
        this.items = items;
        refreshContents();
    }

    public final void setThumbnail(ContentInfo contentInfo, Bitmap bitmap) {
        Log.d(logTag, "setThumbnail() is called...");

        // The list view takes precedence; the grid is used only when no list view exists.
        if (listView != null) {
            listView.setThumbnail(contentInfo, bitmap);
        } else if (gridView != null) {
            gridView.applyThumbnail(contentInfo, bitmap);
        }
    }

    @Override
    public final void closeAllThreads() {
        Log.d(logTag, "closeAllThreads() is called...");

        // Unlike onDestroyView, shared resources are released before the item views, and items are
        // kept.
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
    public final void refreshList() {
        detailOpen = false;
        // The empty view stays visible in DELETE mode, so only NONE and EDIT hide it.
        if ((emptyView != null) && ((mode == ContentAction.NONE) || (mode == ContentAction.EDIT))) {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    private void releaseViews() {
        // Unregistering first stops update from running once the views start going away.
        PlaybackPosition.getInstance().deleteObserver(this);

        if (adImageView != null) {
            adImageView.stopAdTasks();
            adImageView = null;
        }

        contentLoaded = false;

        if (scrollView != null) {
            // The field is nulled even when already null, leaving the scroll view unusable until
            // onCreateView.
            scrollView.stopResetThread();
            scrollView.release();
        }
        scrollView = null;

    }

    /**
     * View teardown: widgets first, then shared resources, then the data. Items and savedItems are
     * dropped, so a recreated view needs setItems before it shows anything. super runs last,
     * after this class's cleanup.
     */
    @Override
    public final void onDestroyView() {
        Log.d(logTag, "onDestroyView() is called");

        contentLoaded = false;
        detailOpen = false;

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

        this.items = null;
        savedItems = null;

        super.onDestroyView();
    }

    @Override
    public final void update(Observable observable, Object data) {
        if (observable instanceof PlaybackPosition) {
            // The player page is considered active only when the position equals
            // MainActivity.layoutMaxDx; item listeners then just move highlights instead of
            // opening popups.
            int activePage = ((PlaybackPosition)observable).getPosition();
            Log.d(logTag, "update() : dx : "+activePage);

            if (activePage == MainActivity.layoutMaxDx) {
                playerActive = true;
            } else {
                playerActive = false;
            }
        }
    }

    @Override
    public final void onResume() {
        Log.d(logTag, "onResume() is called...");
        // Items handed to the player are re-checked on return; any whose check gives 2 is marked
        // unplayable in whichever view exists.
        if (savedItems != null) {
            for (ContentInfo contentInfo : savedItems) {
                if (activity.checkFileManagerExists(contentInfo.getUrl()) == 2) {
                    if (listView != null) {
                        listView.setContentNotToBePlayed(contentInfo);
                    }
                    if (gridView != null) {
                        gridView.setContentNotToBePlayed(contentInfo);
                    }
                }
            }
        }
        super.onResume();
    }

    @Override
    public final boolean isInSelectionMode() {
        // Needs both a delete layout in the inflated view and a DELETE or EDIT mode.
        if ((deleteLayout != null) &&
            ((mode == ContentAction.DELETE) || (mode == ContentAction.EDIT))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void addContent(ContentInfo contentInfo) {
        // Forwarded to whichever view exists.
        if (listView != null) {
            listView.setCurrentContent(contentInfo);
        }
        if (gridView != null) {
            gridView.highlightContent(contentInfo);
        }
    }

    @Override
    public final boolean isEditable() {
        // True only between ItemSetListener3's callback and the next reset of contentLoaded.
        return contentLoaded;
    }

    private final String logTag = "StreamingFragment";
    @SuppressWarnings("hiding") private ViewGroup container;
    @SuppressWarnings("hiding") PlayerPreferences settings;
    @SuppressWarnings("hiding") private ViewGroup rootView;
    @SuppressWarnings("hiding") NexGridView gridView;
    @SuppressWarnings("hiding") Handler handler;
    /**
     * Positions passed by the item listeners index into this list.
     */
    @SuppressWarnings("hiding") ArrayList<ContentInfo> items;
    /**
     * Set by PlaybackThread when it launches the player; read in onResume.
     */
    @SuppressWarnings("hiding") ArrayList<ContentInfo> savedItems;
    /**
     * NONE is required before a selection can start playback.
     */
    ContentAction mode = ContentAction.NONE;
    /**
     * The single loader tracked; replaced on each new selection.
     */
    @SuppressWarnings("hiding") Thread loaderThread;
    @SuppressWarnings("hiding") MainActivity activity;
    boolean contentLoaded = false;
    /**
     * Set when an item's popup opens, cleared by refreshList and view teardown.
     */
    boolean detailOpen = false;
    private ViewGroup deleteLayout;
    private TextView contentText;
    @SuppressWarnings("hiding") ContentInfo selectedContent;
    private TextView deleteText;
    @SuppressWarnings("hiding") NexScrollView scrollView;
    ViewGroup progressLayout;
    @SuppressWarnings("hiding") NexListView listView;
    View emptyView;
    ImageButton viewChangeButton;
    ImageButton backButton;
    private NexAdImageView adImageView;
    Button okayButton;
    Button cancelButton;
    /**
     * At most one deferred task, run and cleared by ScrollStateListener on scroll state 1.
     */
    @SuppressWarnings("hiding") Runnable pendingAction;
    Action listener;
    /**
     * Updated only in update from PlaybackPosition; false until the first notification.
     */
    boolean playerActive = false;
    /**
     * Starts at 0, so the first item counts as selected before any tap.
     */
    @SuppressWarnings("hiding") int selectedIndex = 0;
    /**
     * Created once with the fragment, so each recreated view reuses the same callback.
     */
    LoadCompleteListener itemSetListener = new ItemSetListener3(this);

}
