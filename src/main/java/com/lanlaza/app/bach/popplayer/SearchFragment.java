/*
 * Builds a search and browse page whose layout depends on stored preferences. With search sort
 * mode 5, the audio view mode 0–5 picks a grid, folder grid, list or folder list; otherwise the
 * search view mode 0–3 does. onCreateView inflates that layout, wires the top-bar buttons and the
 * matching widget, then calls setContents to push items, which setItems can also deliver before or
 * after. Widgets report load completion through itemSetListener, and only after that does
 * reloadContents ask MainActivity for fresh data. The page observes PlaybackPosition to keep
 * editMode in step with the slide offset, and onDestroyView or closeAllThreads stop widget loaders
 * and free bitmaps.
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
import com.lanlaza.app.bach.widget.NexFolderGridView;
import com.lanlaza.app.bach.widget.NexFolderListView;
import com.lanlaza.app.bach.widget.NexGridView;
import com.lanlaza.app.bach.widget.NexListView;
import com.lanlaza.app.bach.widget.NexScrollView;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

public final class SearchFragment extends PlayerFragment implements Observer {

    private final String tag = "SearchFragment";

    private ViewGroup rootView;

    private ViewGroup container;

    private TextView topTextView;

    private LayoutInflater inflater;

    /**
     * Raw list of ContentInfo, set by setItems and nulled in onDestroyView4. The folder click
     * listeners call size() on it directly, so they assume it is non-null when a click arrives.
     */
    ArrayList items;

    /**
     * setupListView and setupGridView assign these. onDestroyView and closeAllThreads null them
     * again, so most methods branch on which one is non-null.
     */
    NexListView listView;
    NexGridView gridView;

    /**
     * Not every layout has this overlay, so each use checks for null. showProgress and
     * clearSelection show it, while setAction(NONE), refreshList and setContents hide it.
     */
    View emptyView;

    TextView contentText;

    private TextView deleteText;

    /**
     * Made visible only when an upload or delete action has a valid selectedIndex.
     * isInSelectionMode reports whether it is shown.
     */
    ViewGroup uploadLayout;

    ViewGroup progressLayout;

    Handler handler;

    Runnable pendingRunnable;

    /**
     * A folder name wrapped in the platform separator, e.g. "/popplayer_upload/" on Android.
     */
    String uploadPath = File.separator + "popplayer_upload" + File.separator;

    Button okayButton;

    Button cancelButton;

    ImageButton folderChangeButton;

    private NexAdImageView adImageView;

    NexScrollView scrollView;

    Thread thread;

    /**
     * Assigned only for the folder layouts. setContents hands items to whichever of them is
     * non-null.
     */
    NexFolderGridView folderGridView;
    NexFolderListView folderListView;

    /**
     * The item chosen for upload or delete. setAction clears it first and fills it from
     * items.get(selectedIndex) only when a selection applies.
     */
    ContentInfo selectedContent;

    PlayerPreferences playerSettings;

    /**
     * Scanned in onResume. Entries whose file-manager check returns 2 are marked not playable in
     * the current widget.
     */
    ArrayList pendingItems;

    /**
     * NONE means no selection UI. UPLOAD and DELETE also change the okay button's label.
     */
    ContentAction mode = ContentAction.NONE;

    private boolean ready = false;

    boolean loading = false;

    /**
     * False from each setContents or view teardown until a widget's load-complete callback
     * arrives. While false, reloadContents does nothing and isEditable returns false.
     */
    boolean contentReady = false;

    /**
     * True exactly when the slide offset equals MainActivity.layoutMaxDx. Written by the back
     * button and by update.
     */
    boolean editMode = false;

    MainActivity mainActivity;

    ImageButton viewChangeButton;

    /**
     * -1 means nothing is selected. setAction uses it only when it is 0 or more, and it must then
     * be below items.size() or items.get throws.
     */
    int selectedIndex = -1;

    /**
     * Static, so it is shared by every instance. It is set by both folder click listeners and by
     * setContents in audio view modes 4 and 5.
     */
    public static boolean itemClicked = false;

    /**
     * Sets contentReady once a widget reports that its load finished; reloadContents and
     * isEditable depend on that.
     */
    LoadCompleteListener itemSetListener = new ItemSetListener2(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {

        Log.d(tag, "onCreateView() is called");
        // Reset before the new widget is wired, so readiness left from an earlier view cannot let
        // reloadContents run against the new one.
        contentReady = false;
        loading = false;
        this.container = container;
        this.inflater = inflater;
        // The cast means this fragment must be hosted by MainActivity, or a ClassCastException is
        // thrown here.
        mainActivity = (MainActivity) getActivity();

        // Kept across view rebuilds; setItems creates one too if it runs first.
        if (handler == null)
            handler = new Handler();
        // The registration is removed again in releaseViews. java.util.Observable ignores adding
        // the same observer twice, so repeated view creation does not stack updates.
        PlaybackPosition.getInstance().addObserver(this);
        if (playerSettings == null)
            playerSettings = new PlayerPreferences(getActivity());

        // With sort mode 5, audio view modes 0 and 5 inflate the grid, 1 the folder grid, 2 and 4
        // the list, and 3 the folder list. Otherwise search view modes 0–3 pick grid, list, folder
        // grid and folder list. Any other value leaves rootView as it was, which is null on first
        // creation.
        if (playerSettings.getSearchSortMode() == 5) {
            if (playerSettings.getAudioViewMode() == 0)
                rootView = (ViewGroup) inflater.inflate(R.layout.fragment_search_grid, container, false);
            else if (playerSettings.getAudioViewMode() == 1)
                rootView = (ViewGroup) inflater.inflate(R.layout.fragment_search_folder_grid, container, false);
            else if (playerSettings.getAudioViewMode() == 2)
                rootView = (ViewGroup) inflater.inflate(R.layout.fragment_search_list, container, false);
            else if (playerSettings.getAudioViewMode() == 3)
                rootView = (ViewGroup) inflater.inflate(R.layout.fragment_search_folder_list, container, false);
            else if (playerSettings.getAudioViewMode() == 4)
                rootView = (ViewGroup) inflater.inflate(R.layout.fragment_search_list, container, false);
            else if (playerSettings.getAudioViewMode() == 5)
                rootView = (ViewGroup) inflater.inflate(R.layout.fragment_search_grid, container, false);

        }

        else if (playerSettings.getSearchViewMode() == 0)
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_search_grid, container, false);
        else if (playerSettings.getSearchViewMode() == 1)
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_search_list, container, false);
        else if (playerSettings.getSearchViewMode() == 2)
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_search_folder_grid, container, false);
        else if (playerSettings.getSearchViewMode() == 3)
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_search_folder_list, container, false);

        Log.d(tag, "setGUIComponents() is called");
        uploadLayout = (ViewGroup) rootView.findViewById(R.id.upload_layout);
        contentText = (TextView) rootView.findViewById(R.id.content);
        deleteText = (TextView) rootView.findViewById(R.id.delete_text);
        // setTopText reads rootView and playerSettings, so it must follow the inflate above.
        setTopText();
        progressLayout = (ViewGroup) rootView.findViewById(R.id.search_progress_layout);
        scrollView = (NexScrollView) rootView.findViewById(R.id.main_list_scroll_view);
        // scrollView, topLayout and the buttons below are used without null checks, so every
        // layout chosen above must contain these ids.
        scrollView.setScrollStateListener(new ControlEventListener(this));

        LinearLayout topLayout = (LinearLayout) rootView.findViewById(R.id.fragment_search_top);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // 55 dp is converted to pixels by the screen density, e.g. density 2.0 gives 110 px. The
        // bar is then pinned to the full screen width in pixels.
        int height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 55,
                getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                height);
        topLayout.setLayoutParams(params);

        folderChangeButton = (ImageButton) topLayout.findViewById(R.id.local_view_fold_change_button);
        folderChangeButton.setOnClickListener(new PlayModeClickListener(this));

        // Only sort mode 5 can show the folder-change button, and only for audio view modes 0–3.
        // Its icon is on for the folder modes 1 and 3 and off for 0 and 2. Sort modes outside 0–7
        // keep the layout's own visibility.
        switch (playerSettings.getSearchSortMode()) {

            case 0:
                folderChangeButton.setVisibility(View.INVISIBLE);
                break;

            case 1:
                folderChangeButton.setVisibility(View.INVISIBLE);
                break;

            case 2:
                folderChangeButton.setVisibility(View.INVISIBLE);
                break;

            case 3:
                folderChangeButton.setVisibility(View.INVISIBLE);
                break;

            case 4:
                folderChangeButton.setVisibility(View.INVISIBLE);
                break;

            case 5:
                if (playerSettings.getAudioViewMode() == 4
                        || playerSettings.getAudioViewMode() == 5)
                    folderChangeButton.setVisibility(View.INVISIBLE);
                else
                    folderChangeButton.setVisibility(View.VISIBLE);

                if (playerSettings.getAudioViewMode() == 0)
                    folderChangeButton.setImageResource(R.drawable.active_folderview_check_off);

                else if (playerSettings.getAudioViewMode() == 1)
                    folderChangeButton.setImageResource(R.drawable.active_folderview_check_on);
                else if (playerSettings.getAudioViewMode() == 2)
                    folderChangeButton.setImageResource(R.drawable.active_folderview_check_off);
                else if (playerSettings.getAudioViewMode() == 3)
                    folderChangeButton.setImageResource(R.drawable.active_folderview_check_on);
                break;

            case 6:
                folderChangeButton.setVisibility(View.INVISIBLE);
                break;

            case 7:
                folderChangeButton.setVisibility(View.INVISIBLE);
                break;

        }

        folderChangeButton.setOnTouchListener(new PlaybackHighlightTouchListener(this));

        ImageButton backButton = (ImageButton) topLayout.findViewById(R.id.back_button);
        backButton.setOnClickListener(new BackButtonClickListener(this));
        backButton.setOnTouchListener(new ButtonHighlightTouchListener2(this, backButton));

        viewChangeButton = (ImageButton) topLayout.findViewById(R.id.local_view_change_button);

        // The view-change icon shows top_list on grid-style layouts (audio modes 0, 1 and 5, or
        // search mode 0) and top_thum on list-style ones. Search view modes 2 and 3 keep the
        // layout's default icon.
        if (playerSettings.getSearchSortMode() == 5) {
            switch (playerSettings.getAudioViewMode()) {
                case 0:
                case 1:
                case 5:
                    viewChangeButton.setImageResource(R.drawable.top_list);
                    break;
                case 2:
                case 3:
                case 4:
                    viewChangeButton.setImageResource(R.drawable.top_thum);
                    break;
            }
        }

        else if (playerSettings.getSearchViewMode() == 0)
            viewChangeButton.setImageResource(R.drawable.top_list);
        else if (playerSettings.getSearchViewMode() == 1)
            viewChangeButton.setImageResource(R.drawable.top_thum);

        viewChangeButton.setOnClickListener(new PlayControlClickListener(this));
        viewChangeButton.setOnTouchListener(new ControlHighlightTouchListener(this));

        viewChangeButton = (ImageButton) topLayout.findViewById(R.id.local_view_change_button);

        viewChangeButton = (ImageButton) topLayout.findViewById(R.id.local_view_change_button);
        playerSettings.getSearchSortMode();

        emptyView = rootView.findViewById(R.id.empty_view);

        if (emptyView != null)
            emptyView.setOnTouchListener(new ConsumeTouchListener2(this));

        Log.d(tag, "setFragmentBottom() is called");

        // Uses the same mode mapping as the inflate above, so each setup method finds its widget
        // id in the layout just loaded. A mismatch would leave the find returning null.
        if (playerSettings.getSearchSortMode() == 5) {
            if (playerSettings.getAudioViewMode() == 0 || playerSettings.getAudioViewMode() == 5)
                setupGridView();
            else if (playerSettings.getAudioViewMode() == 1)

                setupFolderGridView();
            else if (playerSettings.getAudioViewMode() == 2 || playerSettings.getAudioViewMode() == 4)

                setupListView();
            else if (playerSettings.getAudioViewMode() == 3)
                setupFolderListView();

        }

        else if (playerSettings.getSearchViewMode() == 0)
            setupGridView();
        else if (playerSettings.getSearchViewMode() == 1)
            setupListView();
        else if (playerSettings.getSearchViewMode() == 2)
            setupFolderGridView();
        else if (playerSettings.getSearchViewMode() == 3)
            setupFolderListView();

        adImageView = (NexAdImageView) rootView.findViewById(R.id.nex_ad_imageview);
        // adImageView is used unchecked, so every layout needs nex_ad_imageview.
        adImageView.init(mainActivity);

        // The okay and cancel buttons exist only in some layouts, hence the null checks.
        okayButton = (Button) rootView.findViewById(R.id.okay_button);
        if (okayButton != null) {
            okayButton.setOnClickListener(new UploadDeleteClickListener3(this));
            okayButton.setOnTouchListener(new TitleTextColorTouchListener(this));
        }

        cancelButton = (Button) rootView.findViewById(R.id.cancel_button);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new PanelDismissClickListener(this));
            cancelButton.setOnTouchListener(new SubtitleTextColorTouchListener(this));
        }

        // Runs last so it sees the widget just wired and progressLayout. items may still be null
        // here if setItems has not run yet.
        setContents();

        return rootView;
    }

    @Override
    public final void setAction(ContentAction mode) {
        this.mode = mode;
        // Cleared up front; it is reassigned below only when a widget, a non-empty list and a
        // selected index are all present.
        selectedContent = null;

        if (mode == ContentAction.UPLOAD) {
            if (okayButton != null)
                okayButton.setText(R.string.upload);
        } else if (mode == ContentAction.DELETE) {
            if (okayButton != null)
                okayButton.setText(R.string.delete);
        }

        // This reduces to mode == NONE. UPLOAD and DELETE leave uploadLayout alone here and show
        // it below only when a selection exists.
        if (mode != ContentAction.UPLOAD && mode != ContentAction.DELETE) {
            if (mode == ContentAction.NONE) {
                if (uploadLayout != null)
                    uploadLayout.setVisibility(View.INVISIBLE);

                if (emptyView != null) {
                    emptyView.setVisibility(View.INVISIBLE);
                }
            }
        }

        if (contentText != null)
            contentText.setText(null);

        if (items != null) {

            // Example: mode DELETE with selectedIndex 2 ticks item 2's checkbox, stores it as
            // selectedContent, shows its title, the upload panel and the delete text. Mode NONE
            // only hides the checkbox. If both widgets exist, both blocks run and set the same
            // selectedContent.
            if (gridView != null && items != null & items.size() != 0) {
                if ((mode == ContentAction.UPLOAD || mode == ContentAction.DELETE) && selectedIndex >= 0) {
                    gridView.setCheckBoxVisible(true, selectedIndex);
                    selectedContent = (ContentInfo) items.get(selectedIndex);
                    if (contentText != null)
                        contentText.setText(((ContentInfo) items.get(selectedIndex)).getTitle());

                    if (uploadLayout != null)
                        uploadLayout.setVisibility(View.VISIBLE);

                    if (mode == ContentAction.DELETE && deleteText != null)
                        deleteText.setVisibility(View.VISIBLE);
                }

                else if (mode == ContentAction.NONE) {
                    gridView.setCheckBoxVisible(false, selectedIndex);
                }
            }

            if (listView != null && items != null & items.size() != 0) {
                if ((mode == ContentAction.UPLOAD || mode == ContentAction.DELETE) && selectedIndex >= 0) {
                    listView.setCheckBoxVisible(true, selectedIndex);
                    selectedContent = (ContentInfo) items.get(selectedIndex);
                    if (contentText != null)
                        contentText.setText(((ContentInfo) items.get(selectedIndex)).getTitle());

                    if (uploadLayout != null)
                        uploadLayout.setVisibility(View.VISIBLE);

                    if (mode == ContentAction.DELETE && deleteText != null)
                        deleteText.setVisibility(View.VISIBLE);
                }

                else if (mode == ContentAction.NONE) {
                    listView.setCheckBoxVisible(false, selectedIndex);
                }
            }

        }
    }

    @Override
    public final void refreshList() {
        // Clears the loading flag. The empty overlay is hidden only when no upload or delete
        // action is active, so it stays up during a selection.
        loading = false;

        if (emptyView != null && mode == ContentAction.NONE) {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    public final void setThumbnail(ContentInfo cInfo, Bitmap bitmap) {
        Log.d(tag, "setThumbnail() is called...");
        // The list takes precedence over the grid. Folder widgets receive no thumbnails.
        if (listView != null)
            listView.setThumbnail(cInfo, bitmap);
        else if (gridView != null) {
            gridView.applyThumbnail(cInfo, bitmap);
        }
    }

    public final void setTopText() {
        // Looked up again on each call, since rootView changes when the view is rebuilt.
        topTextView = (TextView) rootView.findViewById(R.id.local_top_textview);
        // Sort modes 0, 1 and 7 set no text, keeping whatever the layout or a previous call left.
        // Mode 5 shows the stored folder name in audio view modes 4 and 5.
        switch (playerSettings.getSearchSortMode()) {
            case 4:
                topTextView.setText(getString(R.string.solt_mostly));
                break;
            case 2:
                topTextView.setText(getString(R.string.solt_newmode));
                break;
            case 3:
                topTextView.setText(getString(R.string.solt_Recently));
                break;
            case 6:
                topTextView.setText(getString(R.string.menubar_item_search));
                break;
            case 5:
                if (playerSettings.getAudioViewMode() == 4
                        || playerSettings.getAudioViewMode() == 5)
                    topTextView.setText(playerSettings.getAudioFolderName());

                else
                    topTextView.setText(getString(R.string.solt_audio));
                break;
        }
    }

    public final void showProgress(boolean flag) {

        // Without progressLayout nothing changes. Showing progress also shows emptyView, but
        // hiding progress leaves emptyView as it is.
        if (progressLayout != null) {
            if (flag) {
                if (emptyView != null)
                    emptyView.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);

            }

            else
                progressLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void setContents() {
        Log.d(tag, "setContents() is called");
        // Cleared before the widget gets new items, so reloadContents waits for that widget's own
        // load-complete callback.
        contentReady = false;
        // progressLayout is only set once onCreateView has run, so this check is what holds back a
        // setItems that arrives before the view exists.
        if (playerSettings != null && progressLayout != null) {
            progressLayout.setVisibility(View.INVISIBLE);
            if (emptyView != null)
                emptyView.setVisibility(View.INVISIBLE);

            // Maps modes to widgets as onCreateView does. Search view modes 2 and 3 outside sort
            // mode 5 get no items here, because only their folder widgets exist.
            if (playerSettings.getSearchSortMode() == 5) {
                if (playerSettings.getAudioViewMode() == 0) {
                    if (gridView != null)
                        gridView.setItems(items);
                } else if (playerSettings.getAudioViewMode() == 2) {
                    if (listView != null)
                        listView.setContents(items);
                } else if (playerSettings.getAudioViewMode() == 1) {
                    if (folderGridView != null)
                        folderGridView.setContents(items);
                } else if (playerSettings.getAudioViewMode() == 3) {
                    if (folderListView != null)
                        folderListView.setContents(items);
                } else if (playerSettings.getAudioViewMode() == 4) {
                    if (listView != null) {
                        listView.setContents(items);
                        // Audio view modes 4 and 5 are the modes the folder click listeners
                        // select, and they raise itemClicked the same way.
                        itemClicked = true;
                    }
                } else if (playerSettings.getAudioViewMode() == 5) {
                    if (gridView != null) {
                        gridView.setItems(items);
                        itemClicked = true;
                    }
                }
            } else if (playerSettings.getSearchViewMode() == 0) {
                if (gridView != null)
                    gridView.setItems(items);
            } else if (playerSettings.getSearchViewMode() == 1) {
                if (listView != null)
                    listView.setContents(items);
            }
        }
    }

    /**
     * Stores the new list. If this runs before the view exists, onCreateView4 shows the list later
     * through setContents. The progress hide is posted to the handler rather than run inline.
     */
    public final void setItems(ArrayList items) {
        Log.d(tag, "setItems() is called");
        this.items = items;

        if (this.items != null) {

            if (handler == null)
                handler = new Handler();

            handler.post(new HideProgressRunnable2(this));

        }

        // Sort modes 3 and 4 check the items for Dropbox URLs. playerSettings exists only after
        // onCreateView, so before that this step is skipped and mainActivity is never touched
        // while unset.
        if (playerSettings != null && (playerSettings.getSearchSortMode() == 3 || playerSettings.getSearchSortMode() == 4)) {
            uploadDropboxItems(this.items);
        }

        setContents();
    }

    /**
     * Null or empty lists return at once. Items with media type 32 to 37 inclusive whose URL
     * MainActivity reports as not valid get a resolveUrl request against Dropbox storage, one per
     * item.
     */
    private void uploadDropboxItems(ArrayList items) {

        if (items == null || items.size() == 0)
            return;

        ContentInfo info;

        Iterator it = items.iterator();

        while (it.hasNext()) {
            info = (ContentInfo) it.next();

            if (info.getMediaType() >= 32
                    && info.getMediaType() < 38
                    && !mainActivity.isValidUrl(info)) {

                mainActivity.resolveUrl(StorageType.DROPBOX, info.getUrl());
            }
        }
    }

    public final void reloadContents() {

        // Nothing is requested until a widget has reported its load complete. progressLayout and
        // playerSettings must already exist, since they are used unchecked.
        if (contentReady) {
            if (progressLayout.getVisibility() == View.INVISIBLE)
                progressLayout.setVisibility(View.VISIBLE);

            if (playerSettings.getSearchSortMode() == 5) {
                // Flat views 0 and 2 reload the local list. Audio sort modes 0, 1 and 7 map to
                // load arguments 0, 3 and 2, as in the folder click listeners.
                if (playerSettings.getAudioViewMode() == 0 || playerSettings.getAudioViewMode() == 2) {
                    mainActivity.findPopupById(7);
                    switch (playerSettings.getAudioSortMode()) {
                        case 0:
                            mainActivity.loadList(StorageType.LOCAL,
                                    0,
                                    true, false);
                            break;
                        case 1:
                            mainActivity.loadList(StorageType.LOCAL, 3, true,
                                    false);
                            break;
                        case 7:
                            mainActivity
                                    .loadList(StorageType.LOCAL,
                                            2,
                                            true,
                                            false);
                            break;
                    }

                } else if (playerSettings.getAudioViewMode() == 1 || playerSettings.getAudioViewMode() == 3) {
                    mainActivity.findPopupById(9);
                    switch (playerSettings.getAudioSortMode()) {
                        case 0:
                            mainActivity.openLocalRoot(0);
                            break;
                        case 1:
                            mainActivity.openLocalRoot(3);
                            break;
                        case 7:
                            mainActivity.openLocalRoot(2);
                            break;
                    }

                } else if (playerSettings.getAudioViewMode() == 4 || playerSettings.getAudioViewMode() == 5) {
                    mainActivity.findPopupById(9);
                    if (items != null && items.size() > 0)
                        try {
                            switch (playerSettings.getAudioSortMode()) {
                                case 0:
                                    mainActivity.loadLocalPathForward(((ContentInfo) items.get(0)).getParentPath(), 0);
                                    break;
                                case 1:
                                    mainActivity.loadLocalPathForward(((ContentInfo) items.get(0)).getParentPath(), 3);
                                    break;
                                case 7:
                                    mainActivity.loadLocalPathForward(((ContentInfo) items.get(0)).getParentPath(), 2);
                                    break;
                            }

                        } catch (Exception e) {
                            Log.d(tag, "reloadContents() : exception : " + e.getMessage());
                        }
                }
            } else if (playerSettings.getSearchViewMode() == 1
                    || playerSettings.getSearchViewMode() == 0) {
                mainActivity.findPopupById(7);
                switch (playerSettings.getSearchSortMode()) {
                    case 2:
                        mainActivity.loadList(StorageType.LOCAL,
                                1,
                                false, true);
                        break;
                    case 3:
                        mainActivity.startAutoNotice();
                        break;
                    case 4:
                        mainActivity.stopAutoNotice();
                        break;
                    case 6:
                        mainActivity.postNoticeUpdate();
                        break;
                }

            }
        }
    }

    /**
     * Every item whose URL equals assetID gets the link, duplicates included. No match, a null
     * list or an empty list changes nothing.
     */
    public final void updateContent(String assetID, String externalLink) {
        if (items == null || items.size() == 0)
            return;

        for (int ii = 0; ii < items.size(); ii++) {

            if (((ContentInfo) items.get(ii)).getUrl().equals(assetID)) {

                ((ContentInfo) items.get(ii)).setLink(externalLink);
            }

        }

    }

    /**
     * The folder grid lives under the local_grid_view id. Its load-complete callback and
     * folder-click handler are attached here.
     */
    private void setupFolderGridView() {
        folderGridView = (NexFolderGridView) rootView.findViewById(R.id.local_grid_view);
        folderGridView.useFolderRowLayout();
        folderGridView.setEmptyListListener(itemSetListener);
        folderGridView.setFolderClickListener(new FolderGridItemClickListener(this));
    }

    /**
     * The folder list lives under the local_list_view id and gets the list variant of the
     * folder-click handler.
     */
    private void setupFolderListView() {
        folderListView = (NexFolderListView) rootView.findViewById(R.id.local_list_view);
        folderListView.useFolderRowLayout();
        folderListView.setEmptyListListener(itemSetListener);
        folderListView.setFolderClickListener(new FolderListItemClickListener(this));

    }

    /**
     * The grid uses the search_grid_view id with the local file row layout. Its load completion
     * also reports through itemSetListener.
     */
    private void setupGridView() {
        gridView = (NexGridView) rootView.findViewById(R.id.search_grid_view);
        gridView.enableFavorites();
        gridView.setDisplayMode(R.layout.local_gridview_file_row);
        gridView.setEmptyListener(itemSetListener);
        gridView.setListener(new PlaylistItemListener(this));

    }

    /**
     * The list uses the search_list_view id. The row layout resource is passed through
     * setSelectedIndex, and load completion reports through itemSetListener.
     */
    private void setupListView() {
        listView = (NexListView) rootView.findViewById(R.id.search_list_view);
        listView.enableTypeIcons();
        listView.setSelectedIndex(R.layout.local_listview_file_row);
        listView.setEmptyListListener(itemSetListener);
        listView.setListener(new PlaylistGridItemListener(this));

    }

    @Override
    public final void update(Observable observable, Object data) {

        // Only PlaybackPosition notifications count. editMode becomes true only when the offset
        // equals layoutMaxDx exactly, e.g. an offset of 0 or any partial offset gives false.
        if (observable instanceof PlaybackPosition) {
            int dx = ((PlaybackPosition) observable).getPosition();
            Log.d(tag, "update() : dx : " + dx);

            if (dx == MainActivity.layoutMaxDx) {
                editMode = true;
            } else {
                editMode = false;
            }
        }
    }

    /**
     * Stops loaders and frees bitmaps on both widgets before dropping them, then unregisters from
     * Globals. items and pendingItems are dropped so a rebuilt view starts empty unless setItems
     * runs again. The superclass call comes last.
     */
    @Override
    public final void onDestroyView() {
        Log.d(tag, "onDestroyView() is called");

        contentReady = false;

        loading = false;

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
        pendingItems = null;

        super.onDestroyView();

    }

    /**
     * Shared by onDestroyView and closeAllThreads. It unregisters the observer, stops the ad image
     * tasks and the scroll view's reset thread, then drops both references. A second call finds
     * them null and only repeats the unregister.
     */
    private void releaseViews() {
        PlaybackPosition.getInstance().deleteObserver(this);

        if (adImageView != null) {
            adImageView.stopAdTasks();
            adImageView = null;
        }

        contentReady = false;

        if (scrollView != null) {
            scrollView.stopResetThread();
            scrollView.release();
        }
        scrollView = null;

    }

    @Override
    public final void onResume() {
        Log.d(tag, "onResume() is called...");

        // Rechecks pendingItems on every resume. A result of 2 from checkFileManagerExists marks
        // that item not playable in whichever of listView and gridView exists.
        if (pendingItems != null && pendingItems.size() != 0) {
            Iterator iterator = pendingItems.iterator();

            ContentInfo contentInfo;

            while (iterator.hasNext()) {
                contentInfo = (ContentInfo) iterator.next();
                if (mainActivity.checkFileManagerExists(contentInfo.getUrl()) == 2) {
                    if (listView != null)
                        listView.setContentNotToBePlayed(contentInfo);

                    if (gridView != null)
                        gridView.setContentNotToBePlayed(contentInfo);
                }
            }
        }

        super.onResume();
    }

    @Override
    public final void closeAllThreads() {
        Log.d(tag, "closeAllThreads() is called...");

        // Unlike onDestroyView, releaseViews runs first here. items and pendingItems are kept, so
        // a later setContents can show them again.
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

    /**
     * isShown also needs every ancestor to be visible and the view attached, so a hidden page
     * reports false even if uploadLayout itself is VISIBLE.
     */
    @Override
    public final boolean isInSelectionMode() {
        if (uploadLayout == null)
            return false;

        return uploadLayout.isShown();

    }

    @Override
    public final void resetList() {
        if (contentText != null)
            contentText.setText(null);
        if (uploadLayout != null)
            uploadLayout.setVisibility(View.INVISIBLE);
        // Only this path sets deleteText to GONE. setAction(NONE) then hides the checkboxes,
        // uploadLayout and emptyView, and clears selectedContent.
        if (deleteText != null)
            deleteText.setVisibility(View.GONE);
        setAction(ContentAction.NONE);
    }

    @Override
    public final void addContent(ContentInfo contentInfo) {
        // The same content is passed to each widget that currently exists. The folder widgets are
        // not told.
        if (listView != null) {
            listView.setCurrentContent(contentInfo);
        }

        if (gridView != null) {
            gridView.highlightContent(contentInfo);
        }
    }

    @Override
    public final boolean isEditable() {
        return contentReady;
    }

    @Override
    public final void clearSelection() {

        // Only emptyView becomes visible. mode, selectedIndex and the checkboxes are left
        // untouched.
        if (emptyView != null)
            emptyView.setVisibility(View.VISIBLE);
    }

}
