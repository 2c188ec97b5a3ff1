/*
 * Shows a list of cloud storage entries as rows in this LinearLayout, one child per item, with
 * child index matching the item's index in the list. setItems stores the list, removes the old
 * rows and starts a ListLoaderThread on this view. displayThumbnails then checks which rows lie
 * near the screen, asks MainActivity to fetch thumbnails for visible file rows still showing a
 * default icon, hands real thumbnails of far rows to recycle tasks, and may start a
 * RowLoaderThread. Thumbnails come back through setThumbnail, and view changes from these paths
 * are posted through one shared Handler.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;
import com.lanlaza.filemanager.thumbnail.ThumbnailCallback;
import com.lanlaza.filemanager.thumbnail.ThumbnailLoader;
import com.lanlaza.filemanager.util.NexFileIO;

import java.util.ArrayList;

/**
 * Holds the shared default bitmaps, the item list and both loader threads; static helpers take the
 * view as an argument and read its fields directly.
 */
public class NexCloudListView extends LinearLayout {
    Context context;
    LayoutInflater inflater;
    ArrayList<ContentInfo> items;

    int fileRowLayout;
    int folderRowLayout;

    ContentActionListener listener;
    LoadCompleteListener itemListener;

    private Thread thumbnailThread;
    private Thread initThread;
    Handler handler;
    private ThumbnailLoader fileManager;

    Bitmap folderIcon;
    Bitmap defaultFileIcon;
    Bitmap defaultAudioIcon;
    Bitmap backButtonIcon;
    Bitmap defaultNoIcon;
    private final String tag = "NexCloudListView";
    final int threshold = 21;
    /**
     * Row count walked by setSelectedItem and recycleBitmaps; displayThumbnails returns early
     * while fewer children than this exist.
     */
    int visibleCount = 0;

    ContentInfo selectedItem;

    boolean checkMode = false;
    boolean allSelected = false;

    private ThumbnailCallback loadCallback;

    public NexCloudListView(Context context) {
        super(context);
        // The callback must exist before init runs, because init registers it with the
        // ThumbnailLoader; creating it afterwards would register null.
        loadCallback = new ThumbnailLoadCallback(this);
        init(context);
    }

    public NexCloudListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadCallback = new ThumbnailLoadCallback(NexCloudListView.this);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A Handler built with no arguments uses the looper of the constructing thread, so tasks
        // posted from loader threads run there.
        handler = new Handler();

        fileManager = new ThumbnailLoader(this.context);
        fileManager.setCallback(loadCallback);

        // Each default icon is decoded once and shared by every row; the rest of the class tells
        // defaults from real thumbnails by comparing references.
        defaultFileIcon = NexFileIO.decodeRawResource(getResources(), R.drawable.default_file_icon_small);
        defaultAudioIcon = NexFileIO.decodeRawResource(getResources(), R.drawable.default_audio_icon_small);
        folderIcon = NexFileIO.decodeRawResource(getResources(), R.drawable.cloud_folder);
        backButtonIcon = NexFileIO.decodeRawResource(getResources(), R.drawable.cloud_backbutton);
        defaultNoIcon = NexFileIO.decodeRawResource(getResources(), R.drawable.default_no_icon_small);

    }

    public final void setItems(final ArrayList items) {
        this.items = items;

        // Signals the loader for the old list to stop before the rows it would fill are removed.
        if (thumbnailThread != null) {
            thumbnailThread.interrupt();
            thumbnailThread = null;
        }
        removeAllViews();
        // A null or empty list leaves the view with no rows and no loader thread running.
        if (this.items == null || this.items.size() == 0)
            return;

        thumbnailThread = new ListLoaderThread(this);
        thumbnailThread.start();
    }

    static void setFavoriteIcon(NexCloudListView listView, View row, ContentInfo info, int position) {
        ImageView heartIcon = (ImageView) row.findViewById(R.id.heart_icon);
        heartIcon.setOnClickListener(new FavoriteClickListener(listView, position, info, heartIcon));
        // The cast requires the context to be a MainActivity; any other context throws
        // ClassCastException here.
        if (((MainActivity) listView.context).isFileManagerPath(info.getUrl())) {
            heartIcon.setImageResource(R.drawable.favorit_on);
        } else {
            heartIcon.setImageResource(R.drawable.favorit_off);
        }
    }

    static void setFolderIcon(NexCloudListView listView, View row, ContentInfo info) {
        ImageView thumbnail = (ImageView) row.findViewById(R.id.thumbnail_image);
        // ".." is the entry leading back to the parent folder
        if (info.getTitle().equals("..")) {
            thumbnail.setImageBitmap(listView.backButtonIcon);
        } else {
            thumbnail.setImageBitmap(listView.folderIcon);
        }
    }

    static void setFileIcon(NexCloudListView listView, View row, ContentInfo info) {
        ImageView thumbnail = (ImageView) row.findViewById(R.id.thumbnail_image);
        // A result of 2 marks the item with setPlayable(2) and shows the no-icon bitmap; this
        // check runs before the media type test, so it wins over the audio icon.
        if (((MainActivity) listView.context).checkFileManagerExists(info.getUrl()) == 2) {
            info.setPlayable(2);
            thumbnail.setImageBitmap(listView.defaultNoIcon);
        } else if (info.getMediaType() == 35) {
            thumbnail.setImageBitmap(listView.defaultAudioIcon);
        } else {
            thumbnail.setImageBitmap(listView.defaultFileIcon);
        }
    }

    public final void setSelectedItem(ContentInfo mSelectedItem) {
        if (items == null)
            return;

        selectedItem = mSelectedItem;

        // Walks the rows counted by the visibleCount field, and returns at the first missing
        // child, which also skips the highlight step below.
        for (int i = 0; i < visibleCount; i++) {
            ViewGroup view = (ViewGroup) getChildAt(i);

            if (view == null)
                return;

            ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail_image);

            handler.post(new ItemViewResetTask(NexCloudListView.this, thumbnail, view));
        }

        // indexOf matches by equals, and the result is used directly as a child index, relying on
        // rows and items sharing order.
        int labelIdx = items.indexOf(mSelectedItem);

        if (labelIdx != -1) {
            ViewGroup view = (ViewGroup) getChildAt(labelIdx);
            VenusLog.debug(tag, "index : " + labelIdx);
            if (view != null) {
                view.findViewById(R.id.thumbnail_image);
                handler.post(new ItemTextColorTask(NexCloudListView.this, view));
            }
        }
    }

    static void setContentName(View row, ContentInfo info) {
        TextView nameView = (TextView) row.findViewById(R.id.content_name);
        // Rows whose item has a null URL, or whose title is "..", keep whatever text the layout
        // already holds; an empty or null title falls back to the URL.
        if (info.getUrl() != null) {
            String name = info.getTitle();
            if (!"..".equals(name)) {
                if (name != null && name.length() != 0) {
                    nameView.setText(info.getTitle());
                } else {
                    nameView.setText(info.getUrl());
                }
            }
        }
    }

    static void hidePlayTime(View row) {
        ((TextView) row.findViewById(R.id.play_time)).setVisibility(View.INVISIBLE);
    }

    static void setPlayTime(View row, ContentInfo info) {
        ((TextView) row.findViewById(R.id.play_time)).setText(BasePlayer.formatTime(info.getDuration()));
    }

    static int getRowHeight(NexCloudListView listView) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) listView.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Derived from the longer side, so it is the same in both orientations; for a 1080x1920
        // display, 1920 / 7.7 = 249.35, which truncates to 249 pixels.
        return dm.widthPixels > dm.heightPixels ? (int) (dm.widthPixels / 7.7)
                : (int) (dm.heightPixels / 7.7);
    }

    static int getShorterScreenSide(NexCloudListView listView) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) listView.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels < dm.widthPixels ? dm.heightPixels : dm.widthPixels;
    }

    public final void displayThumbnails() {
        VenusLog.debug(tag, "displayThumbnails() is called");
        if (items == null || items.size() == 0)
            return;

        int visibleLast = 0;
        // This local shadows the field and equals the current number of rows; the field itself is
        // used only in the early-return check below.
        int visibleCount = getChildCount();

        if (context == null)
            return;
        // height of title bar
        int titleHeight = !(context instanceof NexActivity) ? 0
                : ((NexActivity) context).getTitleBarHeight();

        // longer side of the display
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Despite its name, this holds the longer display side and serves as the bottom bound for
        // visibility.
        int statusHeight = (dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels);


        if (getChildCount() < this.visibleCount)
            return;

        for (int i = 0; i < visibleCount; i++) {
            ViewGroup view = (ViewGroup) getChildAt(i);
            int tileHeight = view.getHeight();

            int[] coords = new int[2];
            view.getLocationInWindow(coords);

            // A row counts as visible when it overlaps the band from titleHeight to the longer
            // side, widened by two row heights at each end; with tileHeight 249 and titleHeight 0,
            // a row at y = -700 ends at -451, which is at least -498, so it qualifies, and so does
            // a row at y = 2400, since 2400 is at most 1920 + 498.
            if (coords[1] + tileHeight >= titleHeight - tileHeight * 2
                    && coords[1] <= statusHeight + tileHeight * 2) {

                if (!items.get(i).isFolder()) {
                    ImageView imgview = (ImageView) view
                            .findViewById(R.id.thumbnail_image);
                    BitmapDrawable bm = (BitmapDrawable) imgview.getDrawable();
                    VenusLog.debug(tag, "displayThumbnails() : mItems.get(i).hasThumbnailImage() : " + items.get(i).isSelectable());
                    // A fetch is requested only while the row still shows the default file or
                    // audio icon and the item is not selectable; setThumbnail sets selectable, so
                    // a delivered thumbnail stops further requests.
                    if (bm != null && bm.getBitmap() == defaultFileIcon && !items.get(i).isFolder() && !(items.get(i).isSelectable()) ||
                            bm != null && bm.getBitmap() == defaultAudioIcon && !items.get(i).isFolder() && !(items.get(i).isSelectable())) {
                        ((MainActivity) context).resolveUrlAndFetch(StorageType.DROPBOX, items.get(i));
                    }
                }


                visibleLast = i;
            } else {
                ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail_image);
                ContentInfo tempItem = items.get(i);
                VenusLog.debug(tag, "initializeBitmap() is called.");
                BitmapDrawable initDrawable = (BitmapDrawable) thumbnail.getDrawable();

                if (initDrawable == null)
                    continue;

                Bitmap iconBitmap = initDrawable.getBitmap();
                // Clearing selectable on far rows makes displayThumbnails request the thumbnail
                // again once the row comes back into range.
                tempItem.setSelectable(false);
                // Only real per-row thumbnails qualify; the shared default icons are excluded so
                // the other rows using them are unaffected.
                if (iconBitmap != null && !iconBitmap.isRecycled() && iconBitmap != defaultFileIcon &&
                        iconBitmap != null && !iconBitmap.isRecycled() && iconBitmap != defaultAudioIcon &&
                        iconBitmap != null && !iconBitmap.isRecycled() && iconBitmap != folderIcon &&
                        iconBitmap != null && !iconBitmap.isRecycled() && iconBitmap != backButtonIcon &&
                        iconBitmap != null && !iconBitmap.isRecycled() && iconBitmap != defaultNoIcon) {
                    // The recycle task goes to the front of the queue so it runs ahead of tasks
                    // already waiting, and the init task is queued normally behind it.
                    handler.postAtFrontOfQueue(new RecycleBitmapTask(NexCloudListView.this, iconBitmap, thumbnail));
                    handler.post(new InitBitmapTask(NexCloudListView.this, tempItem, thumbnail));
                }
            }
        }

        // load thumbnails
        if (visibleLast == visibleCount - 1) {
            // Keeps at most one live RowLoaderThread; a new one starts only after the previous one
            // has finished.
            if (initThread == null || !initThread.isAlive()) {
                initThread = new RowLoaderThread(this);
                initThread.start();
            }
        }

    }

    static void updateCheckBox(NexCloudListView listView, View row) {
        ImageView checkBox = (ImageView) row.findViewById(R.id.check_box);
        if (checkBox != null) {
            if (listView.checkMode) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void recycleBitmaps() {
        if (items == null || items.size() == 0)
            return;
        int visibleCount = this.visibleCount;
        for (int i = 0; i < visibleCount; i++) {
            VenusLog.debug(tag, "3333333333     (" + i + ")");
            ViewGroup flowsView = (ViewGroup) getChildAt(i);
            if (flowsView != null) {
                ImageView imgView = (ImageView) flowsView
                        .findViewById(R.id.thumbnail_image);

                Bitmap b = null;
                Drawable d = imgView.getDrawable();
                if (d instanceof BitmapDrawable) {
                    b = ((BitmapDrawable) d).getBitmap();

                    // The same reference checks as in displayThumbnails keep the shared default
                    // icons out of per-row recycling.
                    if (b != null && !b.isRecycled() && b != defaultFileIcon &&
                            b != null && !b.isRecycled() && b != defaultAudioIcon &&
                            b != null && !b.isRecycled() && b != folderIcon &&
                            b != null && !b.isRecycled() && b != backButtonIcon &&
                            b != null && !b.isRecycled() && b != defaultNoIcon) {
                        b.recycle();
                    }
                }
                // Clearing the image after recycling keeps the ImageView from drawing a recycled
                // bitmap.
                imgView.setImageBitmap(null);
            }
        }

        // The shared icons are freed only after the rows are cleared; init runs only from the
        // constructors, so this view cannot reload them afterwards.
        if (folderIcon != null && !folderIcon.isRecycled()) {
            folderIcon.recycle();
            folderIcon = null;
        }
        if (defaultFileIcon != null && !defaultFileIcon.isRecycled()) {
            defaultFileIcon.recycle();
            defaultFileIcon = null;
        }
        if (defaultAudioIcon != null && !defaultAudioIcon.isRecycled()) {
            defaultAudioIcon.recycle();
            defaultAudioIcon = null;
        }

        if (backButtonIcon != null && !backButtonIcon.isRecycled()) {
            backButtonIcon.recycle();
            backButtonIcon = null;
        }

        if (defaultNoIcon != null && !defaultNoIcon.isRecycled()) {
            defaultNoIcon.recycle();
            defaultNoIcon = null;
        }

    }

    public final void stopThreads() {
        // The thread references are kept after interrupting, and displayThumbnails checks isAlive
        // before starting a replacement.
        if (thumbnailThread != null)
            thumbnailThread.interrupt();

        if (initThread != null)
            initThread.interrupt();
    }

    public final void setThumbnail(final ContentInfo currItem) {
        VenusLog.debug(tag, "setThumbnail() is called...");
        if (items == null || items.size() == 0)
            return;

        int labelIdx = items.indexOf(currItem);
        // Selectable is set even when no thumbnail path follows, so displayThumbnails stops
        // requesting a fetch for this item either way.
        currItem.setSelectable(true);

        if (currItem.getThumbnailPath() != null && currItem.getThumbnailPath().length() != 0) {
            // An item missing from the list gives index -1, and getChildAt returns null for
            // out-of-range indexes, so nothing is posted.
            ViewGroup view = (ViewGroup) getChildAt(labelIdx);
            if (view != null) {
                // Decoding runs on the calling thread; only assigning the result to the ImageView
                // is posted to the handler, and the result may be null if decoding fails.
                Bitmap b = BitmapFactory.decodeFile(currItem.getThumbnailPath());
                ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail_image);
                handler.post(new ListThumbnailSetRunnable(NexCloudListView.this, b, thumbnail));
            }
        }
    }


    public final void cancelLoading() {
        fileManager.release();
    }

    public final void releaseContext() {
        // Once the context is cleared, displayThumbnails returns early.
        context = null;
    }

    public final void deselectAll() {
        // Clears the flag on every item, including rows not shown, but leaves the check box images
        // unchanged; resetCheckBoxes does that.
        for (ContentInfo info : items) {
            info.setChecked(false);
        }
    }

    public final void setCheckBoxVisible(boolean checkMode, int position) {
        this.checkMode = checkMode;
        // Leaving check mode always clears allSelected, while entering it leaves the flag as it
        // was.
        if (checkMode == false) allSelected = false;

        int visibility = checkMode ? View.VISIBLE : View.INVISIBLE;
        // Only the row at this position changes right away; updateCheckBox applies checkMode to
        // other rows as they are set up.
        ViewGroup rl = (ViewGroup) getChildAt(position);
        if (rl != null) {
            ImageView checkBox = (ImageView) rl.findViewById(R.id.check_box);
            if (checkBox != null) checkBox.setVisibility(visibility);
        }
    }

    public final void resetCheckBoxes() {
        int checkBoxesCount = getChildCount();
        for (int i = 0; i < checkBoxesCount; i++) {
            ViewGroup rl = (ViewGroup) getChildAt(i);
            ImageView checkBox = (ImageView) rl.findViewById(R.id.check_box);
            if (checkBox != null) checkBox.setImageResource(R.drawable.checkbox_off);
        }
    }

    public final void hideCheckBoxes() {
        int checkBoxesCount = getChildCount();
        for (int i = 0; i < checkBoxesCount; i++) {
            ViewGroup rl = (ViewGroup) getChildAt(i);
            ImageView checkBox = (ImageView) rl.findViewById(R.id.check_box);
            if (checkBox != null) checkBox.setVisibility(View.INVISIBLE);
        }
    }

    public final void setAllTextWhite() {
        int size = getChildCount();

        for (int i = 0; i < size; i++) {
            ViewGroup rl = (ViewGroup) getChildAt(i);

            TextView titleText = (TextView) rl.findViewById(R.id.content_name);
            if (titleText != null) titleText.setTextColor(Color.WHITE);
            TextView descriptionText = (TextView) rl.findViewById(R.id.play_time);
            if (descriptionText != null) descriptionText.setTextColor(Color.WHITE);
        }
    }

    public final void setTextWhite(int position) {
        ViewGroup rl = (ViewGroup) getChildAt(position);

        if (rl != null) {
            TextView titleText = (TextView) rl.findViewById(R.id.content_name);
            if (titleText != null) titleText.setTextColor(Color.WHITE);
            TextView descriptionText = (TextView) rl.findViewById(R.id.play_time);
            if (descriptionText != null) descriptionText.setTextColor(Color.WHITE);
        }
    }

    public final void setTextBlue(int position) {
        ViewGroup rl = (ViewGroup) getChildAt(position);

        if (rl != null) {
            TextView titleText = (TextView) rl.findViewById(R.id.content_name);
            // Opaque ARGB color used for the highlighted row's title and play time.
            if (titleText != null) titleText.setTextColor(0xff00bfff);
            TextView descriptionText = (TextView) rl.findViewById(R.id.play_time);
            if (descriptionText != null) descriptionText.setTextColor(0xff00bfff);
        }
    }

    public final void useFileLayout() {
        // Until these are called, both layout fields keep their default of 0.
        fileRowLayout = R.layout.cloud_listview_file_row;
    }

    public final void useFolderLayout() {
        folderRowLayout = R.layout.cloud_listview_folder_row;
    }

    public final void setThumbnailCallback(ContentActionListener callback) {
        listener = callback;
    }

    public final void setItemActionListener(LoadCompleteListener callback) {
        itemListener = callback;
    }

    public final void setNotPlayable(final ContentInfo item) {
        VenusLog.debug(tag, "setContentNotToBePlayed()");
        if (items == null)
            return;

        // An unknown item gives index -1, so getChildAt returns null and no task is posted.
        int itemIdx = items.indexOf(item);
        ViewGroup roots = (ViewGroup) this.getChildAt(itemIdx);
        if (roots != null) {
            ImageView thumbnail = (ImageView) roots.findViewById(R.id.thumbnail_image);
            handler.post(new ListImageSetRunnable(NexCloudListView.this, thumbnail));
        }
    }

}
