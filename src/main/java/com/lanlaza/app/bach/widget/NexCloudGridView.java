/*
 * Shows a list of cloud content items as a grid of two-cell rows, where item i lives in child row
 * i/2 at cell i%2. setContents swaps the list and starts a loader thread. displayThumbnails sorts
 * the rows by window position: it asks the activity to fetch thumbnails for rows near the window
 * and drops thumbnails of rows far outside it. setThumbnail then decodes and applies a fetched
 * image file. Shared icons decoded once stand in for missing thumbnails and are told apart from
 * loaded ones by reference, which decides what may be recycled. Most view changes are posted to a
 * Handler made on the constructing thread.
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
import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;
import com.lanlaza.filemanager.thumbnail.ThumbnailCallback;
import com.lanlaza.filemanager.thumbnail.ThumbnailLoader;
import com.lanlaza.filemanager.util.NexFileIO;

import java.util.ArrayList;

public class NexCloudGridView extends LinearLayout {
    /**
     * Thumbnail loader whose callback is fileListener; cancelLoading releases it.
     */
    private ThumbnailLoader fileManager;

    // UserActionListener
    ContentActionListener itemListener;
    LoadCompleteListener folderListener;

    // loading
    private Thread thumbnailThread;
    /**
     * Thread started by displayThumbnails once the last row is in range; a new one is made only
     * when this is null or no longer alive, so that path never runs two at once.
     */
    private Thread releaseThread;
    final private String TAG = "NexCloudGridView";
    
    /**
     * Stored even when the item is not in contents; set only after the null-list check in
     * setSelectedContent.
     */
    private ContentInfo selectedContent;
    /**
     * Upper bound for loops over items; displayThumbnails also wants lastItemIndex/2 rows to exist
     * before it does anything.
     */
    int lastItemIndex;
    final int pageSize = 24;
    int fileRowLayout;
    int folderRowLayout;
    /**
     * The caller's list itself, so changes the caller makes to it later are seen here.
     */
    ArrayList<ContentInfo> contents;
    /**
     * Shared icons: cells showing them are compared against these exact objects, so they must
     * never be recycled through a cell; releaseBitmaps recycles them once and then sets the fields
     * to null.
     */
    Bitmap backIcon;
    Bitmap folderIcon;
    Bitmap fileIcon;
    Bitmap audioIcon;
    Bitmap noIcon;
    /**
     * Read by setCheckBoxVisibility when a cell is set up; setCheckVisible changes it, and turning
     * it off also clears selectAll.
     */
    boolean checkMode = false;
    boolean selectAll = false;
    LinearLayout selectedRow = null;
    Context context;
    LayoutInflater inflater;
    /**
     * Made in init with the no-argument constructor, so it posts to the looper of the thread that
     * built the view, and tasks posted to it run there in posting order.
     */
    Handler handler;
    
    public NexCloudGridView(Context context) {
        super(context);
        
        init(context);
    }
    
    public NexCloudGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * Field initializers, fileListener among them, run right after super() and before this body,
     * so the callback handed to the loader here is already set.
     */
    private void init(Context context)  {
        this.context = context;
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        handler = new Handler();
        fileManager = new ThumbnailLoader(this.context);
        fileManager.setCallback(fileListener);

        // Each icon is decoded once per view and shared by every cell that shows it.
        fileIcon = NexFileIO.decodeRawResource(getResources(), R.drawable.default_file_icon);
        audioIcon = NexFileIO.decodeRawResource(getResources(), R.drawable.default_audio_icon);
        folderIcon = NexFileIO.decodeRawResource(getResources(), R.drawable.cloud_folder);
        backIcon = NexFileIO.decodeRawResource(getResources(), R.drawable.cloud_back_big);
        noIcon = NexFileIO.decodeRawResource(getResources(), R.drawable.default_no_icon);
    }

    /**
     * Any thread still working on the previous list is interrupted and the old rows are removed
     * before the new list is checked, so a null or empty list leaves the grid empty and starts no
     * loader.
     */
    public final void setContents(ArrayList contents) {
        this.contents = contents;

        if (thumbnailThread != null) {
            thumbnailThread.interrupt();
            thumbnailThread = null;
        }

        this.removeAllViews();
        
        if(this.contents == null || this.contents.size() == 0) {
            return;
        }

        thumbnailThread = new ContentLoaderThread(this);
        thumbnailThread.start();
    }

    /**
     * The heart image follows whether the activity reports the item's URL as a file-manager path;
     * the context must be a MainActivity or the cast fails.
     */
    static void setupFavoriteIcon(NexCloudGridView gridView, View itemView, ContentInfo content, int index) {
        ImageView heartIcon = (ImageView)itemView.findViewById(R.id.heart_icon);
        heartIcon.setOnClickListener(new HeartClickListener(gridView, index, content, heartIcon));
        
        if(((MainActivity)gridView.context).isFileManagerPath(content.getUrl())){
            heartIcon.setImageResource(R.drawable.favorit_on);
        }
        else{
            heartIcon.setImageResource(R.drawable.favorit_off);
        }
    }

    /**
     * The parent entry ".." gets the back icon centred with 30dp of bottom padding and its folder
     * image hidden; every folder, the parent entry included, gets the click and touch listeners.
     */
    static void setupFolderThumbnail(NexCloudGridView gridView, View itemView, ContentInfo content, int index) {
        ImageView thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail_image);
        
        // ".." is the entry leading to the parent folder
        if(content.getTitle().equals("..")){
            thumbnail.setImageBitmap(gridView.backIcon);
            thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
            thumbnail.setPadding(0, 0, 0,
                    (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, gridView.getResources().getDisplayMetrics()));
        }
        
        ImageView folderImage = (ImageView)itemView.findViewById(R.id.folder_image);
        if(content.getTitle().equals("..")){
            folderImage.setVisibility(View.INVISIBLE);
        }
        
        thumbnail.setOnClickListener(new GridContentClickListener(gridView, index, content));
        thumbnail.setOnTouchListener(new GridFolderTouchListener(gridView, itemView));
    }

    /**
     * When the activity's check returns 2 the item gets playable 2, shows noIcon and gets no
     * listeners from this method; otherwise media type 35 shows audioIcon, any other type
     * fileIcon, and click, long-click and touch listeners are attached. These icons are what
     * displayThumbnails later looks for to request real thumbnails.
     */
    static void setupFileThumbnail(NexCloudGridView gridView, View itemView, ContentInfo content, int index) {
        ImageView thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail_image);
        
        if(((MainActivity)gridView.context).checkFileManagerExists(content.getUrl()) == 2){
            content.setPlayable(2);
            thumbnail.setImageBitmap(gridView.noIcon);
        }
        else{
            if(content.getMediaType() == 35){
                thumbnail.setImageBitmap(gridView.audioIcon);
            }
            else{
                thumbnail.setImageBitmap(gridView.fileIcon);
            }
            thumbnail.setOnClickListener(new GridItemClickListener(gridView, index, itemView, content));
            thumbnail.setOnLongClickListener(new GridItemLongClickListener(gridView, index, itemView));
            thumbnail.setOnTouchListener(new GridTouchEffectListener(gridView, itemView));
        }
    }
    
    /**
     * Returns without storing anything when no list is set. Every built cell is reset first and
     * only then is the selected cell's text task posted; both go to the same handler, so the
     * resets run before the highlight.
     */
    public final void setSelectedContent(ContentInfo selectedContent)   {
        if (contents == null) {
            return;
        }
        
        this.selectedContent = selectedContent;

        {
            // Item i is row i/2, cell i%2; the walk stops at the first missing row or cell, so
            // later cells are not reset.
            for(int i=0 ; i<lastItemIndex ; i++){
                ViewGroup leftLayout = (ViewGroup)this.getChildAt(i/2);
                ViewGroup vgTarget = null;
                
                if(leftLayout==null) return;
                
                if(i%2==0){
                    vgTarget = (ViewGroup)leftLayout.getChildAt(0);
                }
                else{
                    vgTarget = (ViewGroup)leftLayout.getChildAt(1);
                }

                if(vgTarget==null){
                    VenusLog.debug(TAG, "vgTarget is null");
                    return;
                }
                
                ImageView thumbnail = (ImageView)vgTarget.findViewById(R.id.thumbnail_image);
                
                handler.post(new GridItemResetTask(this, thumbnail, vgTarget));
            }
        }

        // 2 columns
        int index = contents.indexOf(selectedContent);
        // An item not in the list leaves every cell reset with none highlighted.
        if(index == -1)
            return;
        
        // Example: index 5 gives row 2, and since 5%2 is 1, the right cell.
        int y = index /2;
        
        ViewGroup leftLayout = (ViewGroup)this.getChildAt(y);
        ViewGroup vgTarget = null;
        
        if(leftLayout==null) return;
        
        if(index%2==0){
            vgTarget = (ViewGroup)leftLayout.getChildAt(0);
        }
        else{
            vgTarget = (ViewGroup)leftLayout.getChildAt(1);
        }
        
        VenusLog.debug(TAG, "index : "+index);

        if(vgTarget==null){
            VenusLog.debug(TAG, "vgTarget is null");
            return;
        }
        
        ImageView thumbnail = (ImageView)vgTarget.findViewById(R.id.thumbnail_image);
        
        handler.post(new GridTextColorTask(this, vgTarget));
    }

    /**
     * An item with a null URL or the title ".." keeps whatever text the layout already has.
     */
    static void setFolderName(View itemView, ContentInfo content) {
        TextView folderName = (TextView)itemView.findViewById(R.id.folder_name);
        
        if(content.getUrl() != null){
            String name = content.getTitle();
            if(!"..".equals(name)){
                // fall back to the path when the item has no name
                if(name != null && name.length() != 0){
                    folderName.setText(content.getTitle());
                }
                else{
                    folderName.setText(content.getUrl());
                }
            }
        }
    }

    /**
     * INVISIBLE keeps both views' space in the cell, so the layout does not shift.
     */
    static void hideContentCount(View itemView) {
        ImageView contentImage = (ImageView)itemView.findViewById(R.id.content_image);
        TextView contentCount = (TextView)itemView.findViewById(R.id.content_count_text);
        contentImage.setVisibility(View.INVISIBLE);
        contentCount.setVisibility(View.INVISIBLE);
    }

    /**
     * Same naming rule as setFolderName, applied to the content_name view of a file cell.
     */
    static void setContentName(View itemView, ContentInfo content) {
        TextView contentName = (TextView)itemView.findViewById(R.id.content_name);
        
        if(content.getUrl() != null){
            String name = content.getTitle();
            if(!"..".equals(name)){
                // fall back to the path when the item has no name
                if(name != null && name.length() != 0){
                    contentName.setText(content.getTitle());
                }
                else{
                    contentName.setText(content.getUrl());
                }
            }
        }
    }

    static void hidePlayTime(View itemView) {
        ((TextView)itemView.findViewById(R.id.play_time)).setVisibility(View.INVISIBLE);
    }

    // half of the shorter screen side, minus 1.5dp
    static int getItemWidth(NexCloudGridView gridView) {
        // Example: a 1080x1920 display at density 3 gives 1080/2 = 540, minus 1.5dp = 4.5px cut to
        // 4, so 536; taking the shorter side gives the same width in either orientation.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)gridView.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return ((dm.heightPixels < dm.widthPixels) ? dm.heightPixels : dm.widthPixels) / 2
                - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, gridView.getResources().getDisplayMetrics());
    }

    // longer screen side divided by 4.3
    static int getItemHeight(NexCloudGridView gridView) {
        // Example: on a 1080x1920 display 1920/4.3 is about 446.5, cut to 446; like the width, it
        // does not change with orientation.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)gridView.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return (int)(((dm.heightPixels > dm.widthPixels) ? dm.heightPixels : dm.widthPixels) / 4.3);
    }

    /**
     * Both row-layout setters pick fixed layouts; the fields stay 0 until they are called.
     */
    public final void setFileRowLayout() {
        fileRowLayout = com.lanlaza.app.bach.R.layout.local_gridview_file_row;
    }

    public final void setFolderRowLayout() {
        folderRowLayout = com.lanlaza.app.bach.R.layout.local_gridview_folder_row;
    }

    public final void setItemListener(ContentActionListener listener) {
        itemListener = listener;
    }

    public final void setFolderListener(LoadCompleteListener listener) {
        folderListener = listener;
    }

    /**
     * Returns early with no list, a detached context, or while fewer rows exist than
     * lastItemIndex/2 (24 items need 12 rows).
     */
    public final void displayThumbnails(){
        VenusLog.debug(TAG, "displayThumbnails() is called");
        
        if(contents == null || contents.size() == 0) {
            return; 
        }

        // show the thumbnail in range
        int numberOfRows = getChildCount();
        
        int topBarHeight = 0;
        // The context is cast to NexActivity here and to Activity and MainActivity below, so it
        // must be an instance of each.
        if(context != null)
            topBarHeight = ((NexActivity)context).getTitleBarHeight();
        else
            return;
        
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)(context)).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The longer screen side stands for the window height whatever the orientation.
        int windowHeight = (dm.widthPixels > dm.heightPixels) ? dm.widthPixels : dm.heightPixels;
        int finalLoopNum = lastItemIndex/2;
        VenusLog.debug(TAG,"displayThumbnails() child # : " + this.getChildCount() +
                           ", finalLoopNum : " + finalLoopNum + ", mLastItemIndex : " + lastItemIndex);

        if (getChildCount() < finalLoopNum)
            return;
        
        ImageView right_thumbnail = null;
        ImageView left_thumbnail = null;
        int endIndex = 0;
        int lastVisibleRow = 0;
        
        // 2column
        for (endIndex = 0; endIndex < numberOfRows; endIndex++) {
            ViewGroup leftLayout = (ViewGroup)this.getChildAt(endIndex);

            // Example for the range test below: with row height 400, title bar 100 and window
            // height 1920, a row is released when its top is above -1100 or below 2720, and counts
            // as in range anywhere in between.
            int height = leftLayout.getHeight();
            int location[] = new int[2];
            leftLayout.getLocationInWindow(location);
            
            // rows more than two row heights outside the window drop their thumbnails
            if ((location[1] + height) < (topBarHeight - height * 2) || location[1] > (height*2 + windowHeight))
            {
                // Both cells of a far row are released; a row with no right cell ends the whole
                // method here, before the release-thread check.
                int leftIndex = endIndex*2;
                int rightIndex = leftIndex + 1;
                
                left_thumbnail = (ImageView)((ViewGroup)leftLayout.getChildAt(0)).findViewById(R.id.thumbnail_image);
                initializeBitmap(contents.get(leftIndex), left_thumbnail);
                ViewGroup vgRight = (ViewGroup)leftLayout.getChildAt(1);
                if(vgRight==null){
                    return;
                }
                right_thumbnail = (ImageView)vgRight.findViewById(R.id.thumbnail_image);
                initializeBitmap(contents.get(rightIndex), right_thumbnail);
            }
            else
            {
                // Only rows with at least one non-folder item are checked for fetches; the
                // right-hand test is bounds-checked because the last row may hold a single item.
                if (!contents.get(endIndex * 2).isFolder() || (endIndex * 2 + 1 < contents.size() && !contents.get(endIndex * 2 + 1).isFolder())) {
                    int leftIndex = endIndex*2;
                    int rightIndex = leftIndex + 1;
                    
                    // update the thumbnail 
                    BitmapDrawable bd = null;
                    
                    ViewGroup vgLeftColumn = (ViewGroup)leftLayout.getChildAt(0);
                    left_thumbnail = (ImageView)vgLeftColumn.findViewById(R.id.thumbnail_image);
                    
                    // The cast expects every drawable set on a thumbnail to be a BitmapDrawable; a
                    // cell with no drawable yet is skipped.
                    bd = (BitmapDrawable) left_thumbnail.getDrawable();
                    
                    // left column
                    if(bd != null){
                    
                        // A thumbnail is requested only while the item still shows the shared file
                        // or audio icon and is not selectable. setThumbnail sets selectable when
                        // a callback arrives, so each item is requested once until
                        // initializeBitmap clears the flag again.
                        if (bd.getBitmap() == NexCloudGridView.this.fileIcon
                                && contents.get(leftIndex).isFolder() == false
                                && contents.get(leftIndex).isSelectable() == false
                                || (bd.getBitmap() == NexCloudGridView.this.audioIcon
                                && contents.get(leftIndex).isFolder() == false
                                && contents.get(leftIndex).isSelectable() == false))
                        {
                            ((MainActivity)context).resolveUrlAndFetch(StorageType.DROPBOX, contents.get(leftIndex));
                        }
                    }
                    
                    // right column
                    ViewGroup vgRightColumn = (ViewGroup)leftLayout.getChildAt(1);
                    if(vgRightColumn==null){
                        return;
                    }

                    right_thumbnail = (ImageView)vgRightColumn.findViewById(R.id.thumbnail_image);

                    bd = (BitmapDrawable) right_thumbnail.getDrawable();
                    
                    if(bd != null){
                        if (bd.getBitmap() == NexCloudGridView.this.fileIcon
                                && contents.get(rightIndex).isFolder() == false
                                && contents.get(rightIndex).isSelectable() == false
                                || (bd.getBitmap() == NexCloudGridView.this.audioIcon
                                    && contents.get(rightIndex).isFolder() == false
                                    && contents.get(rightIndex).isSelectable() == false))
                        {
                            ((MainActivity)context).resolveUrlAndFetch(StorageType.DROPBOX, contents.get(rightIndex));
                        }
                    }
                }
                
                // Only in-range rows update this, so after the loop it holds the last in-range
                // row, or 0 if none was in range.
                lastVisibleRow = endIndex;
            }
        }
        
        // When the final row is in range, a new ItemLoaderThread is started unless one from an
        // earlier call is still alive.
        if( (lastVisibleRow == numberOfRows -1) && (releaseThread == null || !releaseThread.isAlive()) ){
            releaseThread = new ItemLoaderThread(this);
            releaseThread.start();
        }
    }

    /**
     * Applies checkMode as it is when the cell is set up; cells already built change only through
     * setCheckVisible or hideCheckBoxes.
     */
    static void setCheckBoxVisibility(NexCloudGridView gridView, View itemView) {
        ImageView checkBoxView = (ImageView)itemView.findViewById(R.id.check_box);
        
        if(gridView.checkMode){
            checkBoxView.setVisibility(View.VISIBLE);
        }
        else{
            checkBoxView.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Recycles every loaded thumbnail in the built cells and clears their image views, then
     * recycles the shared icons and sets those fields to null. Shared icons are skipped in the
     * per-cell pass because many cells point at the same objects; after this call code that reads
     * the icon fields gets null.
     */
    public final void releaseBitmaps() {
        if(contents == null || contents.size() == 0) {
            return;
        }
        
        {
            for(int i=0 ; i<lastItemIndex ; i++){
                VenusLog.debug(TAG, "3333333333     ("+i+")");
                // Missing rows or cells are skipped with continue, so one gap does not end the
                // pass as it does in setSelectedContent.
                ViewGroup leftLayout = (ViewGroup)this.getChildAt(i/2);
                ViewGroup rightLayout = null;
                
                if(leftLayout==null) continue;
                
                if(i%2==0){
                    rightLayout = (ViewGroup)leftLayout.getChildAt(1);
                }
                else{
                    rightLayout = (ViewGroup)leftLayout.getChildAt(0);
                }
    
                // i%2 picks the cell directly: 0 is the left cell, 1 the right.
                View itemView = leftLayout.getChildAt(i%2);
                if(itemView==null) continue;
                ImageView thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail_image);
                
                // release the Thumbnail
                Drawable drawable = thumbnail.getDrawable();
                
                if(drawable != null && (drawable instanceof BitmapDrawable)){
                    Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            
                     if((bitmap != null) && (bitmap.isRecycled() == false)
                             && (bitmap != NexCloudGridView.this.fileIcon && bitmap != null && bitmap.isRecycled() == false)
                             && (bitmap != NexCloudGridView.this.audioIcon && bitmap != null && bitmap.isRecycled() == false)
                             && (bitmap != NexCloudGridView.this.folderIcon && bitmap != null && bitmap.isRecycled() == false)
                             && (bitmap != NexCloudGridView.this.backIcon && bitmap != null && bitmap.isRecycled() == false)
                             && (bitmap != NexCloudGridView.this.noIcon))
                     {
                         bitmap.recycle();
                     }
                }
                // Cleared for every cell, so no view is left drawing a bitmap recycled here or in
                // the icon pass below.
                thumbnail.setImageBitmap(null);
            }

            // Release Icons
            if ((audioIcon != null) && (audioIcon.isRecycled() == false)) {
                audioIcon.recycle();
                audioIcon = null;
            }
            
            if ((folderIcon != null) && (folderIcon.isRecycled() == false)) {
                folderIcon.recycle();
                folderIcon = null;
            }
            if ((fileIcon != null) && (fileIcon.isRecycled() == false)) {
                fileIcon.recycle();
                fileIcon = null;
            }
            if ((backIcon != null) && (backIcon.isRecycled() == false)) {
                backIcon.recycle();
                backIcon = null;
            }
            if ((noIcon != null) && (noIcon.isRecycled() == false)) {
                noIcon.recycle();
                noIcon = null;
            }
        }
    }

    /**
     * Finds the item's cell by the row i/2, cell i%2 rule and posts a task for its thumbnail; an
     * item not in the list or a missing row or cell changes nothing.
     */
    public final void setContentNotToBePlayed(ContentInfo content) {
        VenusLog.debug(TAG, "setContentNotToBePlayed()");
        
        if(contents == null) {
            return;
        }
        
        int rowCount = this.getChildCount();
        ViewGroup leftLayout = null;
        ViewGroup vgTarget = null;
        int i = contents.indexOf(content);
        if(i == -1) return;
        int index = i/2;
        
        leftLayout = (ViewGroup)this.getChildAt(index);
        
        if(leftLayout==null) return;
        
        if(i%2==0){
            vgTarget = (ViewGroup)leftLayout.getChildAt(0);
        }
        else{
            vgTarget = (ViewGroup)leftLayout.getChildAt(1);
        }

        if(vgTarget==null){
            VenusLog.debug(TAG, "vgTarget is null");
            return;
        }
        
        ImageView thumbnail = (ImageView)vgTarget.findViewById(R.id.thumbnail_image);
        
        // set the content it is not to be played
        handler.post(new ThumbnailSetRunnable(this, thumbnail));

        return;
    }

    /**
     * Selectable is cleared for any cell that has a drawable, but the recycle and icon swap happen
     * only when that drawable is a loaded thumbnail, never a shared icon. Both are posted to the
     * handler, recycle first, so they run in that order after this returns.
     */
    private void initializeBitmap(ContentInfo content, ImageView thumbnail) {

        VenusLog.debug(TAG, "initializeBitmap() is called.");

        BitmapDrawable bd = (BitmapDrawable) thumbnail.getDrawable();

        if (bd != null) {
            Bitmap bitmap = bd.getBitmap();
            
            // Clearing selectable here lets displayThumbnails request the thumbnail again once
            // the row scrolls back into range.
            content.setSelectable(false);

            if ((bitmap != null) && (bitmap.isRecycled() == false)
                && (bitmap != NexCloudGridView.this.fileIcon && bitmap != null && bitmap.isRecycled() == false)
                && (bitmap != NexCloudGridView.this.audioIcon && bitmap != null && bitmap.isRecycled() == false)
                && (bitmap != NexCloudGridView.this.folderIcon && bitmap != null && bitmap.isRecycled() == false)
                && (bitmap != NexCloudGridView.this.backIcon && bitmap != null && bitmap.isRecycled() == false)
                && (bitmap != NexCloudGridView.this.noIcon))
            {
                handler.post(new BitmapRecycleRunnable(this, bitmap, thumbnail));
                
                handler.post(new IconUpdateRunnable(this, content, thumbnail));
            }
        }// end of if
    }

    /**
     * interrupt only raises each thread's interrupt flag, and the fields keep the thread objects,
     * so displayThumbnails still checks isAlive on the old release thread.
     */
    public final void stopThreads() {
        if (thumbnailThread != null)
            thumbnailThread.interrupt();
        
        if (releaseThread != null)
            releaseThread.interrupt();
    }

    /**
     * Callback given to the loader in init; it is built with a reference to this view.
     */
    private ThumbnailCallback fileListener = new ThumbnailLoadCallback3(this);
    
    /**
     * Finds the item with indexOf, which compares by equals, and applies the image file at its
     * thumbnail path to the item's cell.
     */
    public final void setThumbnail(ContentInfo content) {
        VenusLog.debug(TAG, "setThumbnail() is called...");

        if (contents == null || contents.size() == 0) {
            return;
        }
        
        ViewGroup leftLayout = null;
        ViewGroup vgTarget = null;
        int i = contents.indexOf(content);
        
        if(i==-1)
            return;
        
        int index = i/2;
        
        // Setting the item is callbacked
        content.setSelectable(true);
        
        // Selectable is already set when this returns, so an item with no path is not requested
        // again by displayThumbnails until initializeBitmap clears the flag.
        if((content.getThumbnailPath() == null)
                || (content.getThumbnailPath().length() == 0))
        {
            return;
        }
        
        leftLayout = (ViewGroup)this.getChildAt(index);

        if(leftLayout==null) return;
        
        if(i%2==0){
            vgTarget = (ViewGroup)leftLayout.getChildAt(0);
        }
        else{
            vgTarget = (ViewGroup)leftLayout.getChildAt(1);
        }

        if(vgTarget==null){
            VenusLog.debug(TAG, "vgTarget is null");
            return;
        }
        
        String filePath = content.getThumbnailPath();
        VenusLog.debug(TAG, "4444444444 ThumbnailPath() : " + filePath + " index : " + i +" content.isFolder : "+content.isFolder());

        // The file is decoded on the calling thread and only the image change is posted;
        // BitmapFactory.decodeFile returns null when the file cannot be decoded.
        Bitmap thumbnail = BitmapFactory.decodeFile(filePath);
        ImageView img_thumbnail = (ImageView)vgTarget.findViewById(R.id.thumbnail_image);
        
        handler.post(new BitmapApplyRunnable(this, thumbnail, img_thumbnail));
    }

    /**
     * Releases the thumbnail loader only; threads are stopped separately by stopThreads.
     */
    public final void cancelLoading() {
        fileManager.release();
    }

    /**
     * After this, displayThumbnails returns at once on its context check.
     */
    public final void detachContext() {
        context = null;
    }
    
    /**
     * Unchecks every item in the list, built cell or not; the check images in the cells change
     * only through setCheckImagesOff.
     */
    public final void clearSelection(){
        for (Object item : contents) {
            ContentInfo ci = (ContentInfo) item;
            ci.setChecked(false);
        }
    }
    
    /**
     * checkMode changes for the whole grid, but only the check box of the item at index is shown
     * or hidden, and only when that item is not a folder. Example: index 3 is row 1; the left-cell
     * test fails on 3%2 and the right-cell test passes.
     */
    public final void setCheckVisible(boolean visible, int index) {
        checkMode = visible;
        
        if (checkMode == false) {
            selectAll = false;
        }
        
        final int visiblemode;
        if (checkMode == true) {
            visiblemode = View.VISIBLE;
        }
        else {
            visiblemode = View.INVISIBLE;
        }
        
        int rowCount = this.getChildCount();
        ViewGroup leftLayout = (ViewGroup)this.getChildAt(index/2);
        ImageView checkBoxView;
        
        if(leftLayout == null){
            return;
        }
        
        ViewGroup vgLeft = (ViewGroup)leftLayout.getChildAt(0);
        checkBoxView = (ImageView)vgLeft.findViewById(R.id.check_box);
        
        if(checkBoxView!=null && contents!=null && index%2 == 0 && !contents.get(index).isFolder()){
            checkBoxView.setVisibility(visiblemode);
        }

        ViewGroup vgRight = (ViewGroup)leftLayout.getChildAt(1);

        if(vgRight==null){
            return;// maybe the last layout index
        }
        
        checkBoxView = (ImageView)vgRight.findViewById(R.id.check_box);
        
        if(checkBoxView!=null && contents!=null && index%2 == 1 && !contents.get(index).isFolder()){
            checkBoxView.setVisibility(visiblemode);
        }
    }
    
    // set the view is check off
    public final void setCheckImagesOff() {
        // Sets the off image on every built cell without touching the items' checked flags, which
        // clearSelection handles.
        int rowCount = this.getChildCount();
        
        for(int i= 0; i<rowCount ; i++){
            ViewGroup leftLayout = (ViewGroup)this.getChildAt(i);

            ViewGroup vgLeft = (ViewGroup)leftLayout.getChildAt(0);
            ImageView checkBoxView = (ImageView)vgLeft.findViewById(R.id.check_box);
            
            if(checkBoxView!=null){
                checkBoxView.setImageResource(R.drawable.checkbox_off);
            }

            ViewGroup vgRight = (ViewGroup)leftLayout.getChildAt(1);
            
            if(vgRight==null){
                continue;// maybe the last layout index
            }
            
            checkBoxView = (ImageView)vgRight.findViewById(R.id.check_box);
            
            if(checkBoxView!=null){
                checkBoxView.setImageResource(R.drawable.checkbox_off);
            }
        }
    }
    
    /**
     * Hides every built check box without changing checkMode, so cells set up later still follow
     * checkMode.
     */
    public final void hideCheckBoxes() {
        int rowCount = this.getChildCount();
        
        for(int i= 0; i<rowCount ; i++){
            ViewGroup leftLayout = (ViewGroup)this.getChildAt(i);

            ViewGroup vgLeft = (ViewGroup)leftLayout.getChildAt(0);
            ImageView checkBoxView = (ImageView)vgLeft.findViewById(R.id.check_box);
            
            if(checkBoxView!=null){
                checkBoxView.setVisibility(View.INVISIBLE);
            }

            ViewGroup vgRight = (ViewGroup)leftLayout.getChildAt(1);
            
            if(vgRight==null){
                continue;// maybe the last layout index
            }
            
            checkBoxView = (ImageView)vgRight.findViewById(R.id.check_box);
            
            if(checkBoxView!=null){
                checkBoxView.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * Sets name and play-time text back to white in every built cell, folder cells included,
     * wherever those views exist.
     */
    public final void resetTextColors() {
        int rowCount = this.getChildCount();
        
        for(int i= 0; i<rowCount ; i++){
            ViewGroup leftLayout = (ViewGroup)this.getChildAt(i);
            
            ViewGroup vgLeft = (ViewGroup)leftLayout.getChildAt(0);
            TextView tvLeft = (TextView)vgLeft.findViewById(R.id.content_name);
            
            if(tvLeft != null)
                tvLeft.setTextColor(Color.WHITE);
            
            TextView tvLeftPlaytime = (TextView)vgLeft.findViewById(R.id.play_time);
            if(tvLeftPlaytime != null)
                tvLeftPlaytime.setTextColor(Color.WHITE);
                
            ViewGroup vgRight = (ViewGroup)leftLayout.getChildAt(1);
            
            if(vgRight==null){
                continue;// maybe the last layout index
            }

            TextView tvRight = (TextView)vgRight.findViewById(R.id.content_name);
            if(tvRight != null)
                tvRight.setTextColor(Color.WHITE);
            
            TextView tvRightPlaytime = (TextView)vgRight.findViewById(R.id.play_time);
            if(tvRightPlaytime != null){
                tvRightPlaytime.setTextColor(Color.WHITE);
            }
        }
    }
    
    /**
     * Only the cell at index changes, and only for a non-folder item; the row at index/2 must
     * already exist. Example: index 4 is row 2, left cell.
     */
    public final void setTextColorWhite(int index) {
        ViewGroup leftLayout = (ViewGroup)this.getChildAt(index/2);

        ViewGroup vgLeft = (ViewGroup)leftLayout.getChildAt(0);
        TextView tvLeft = (TextView)vgLeft.findViewById(R.id.content_name);
        
        if(tvLeft != null && index % 2 == 0&& !contents.get(index).isFolder()){
            tvLeft.setTextColor(Color.WHITE);
            TextView tvLeftPlaytime = (TextView)vgLeft.findViewById(R.id.play_time);
            if(tvLeftPlaytime != null)
                tvLeftPlaytime.setTextColor(Color.WHITE);
        }
        ViewGroup vgRight = (ViewGroup)leftLayout.getChildAt(1);
        
        if(vgRight==null){
            return;// maybe the last layout index
        }
        
        TextView tvRight = (TextView)vgRight.findViewById(R.id.content_name);
        if(tvRight != null && index % 2 == 1 && !contents.get(index).isFolder()){
            tvRight.setTextColor(Color.WHITE);
            TextView tvRightPlaytime = (TextView)vgRight.findViewById(R.id.play_time);
            if(tvRightPlaytime != null){
                tvRightPlaytime.setTextColor(Color.WHITE);
            }
        }
    }


    /**
     * Same cell choice as setTextColorWhite, with the highlight color constant for the name and
     * play time instead of white.
     */
    public final void setTextColorGreen(int index) {
        ViewGroup leftLayout = (ViewGroup)this.getChildAt(index/2);
        
        ViewGroup vgLeft = (ViewGroup)leftLayout.getChildAt(0);
        TextView tvLeft = (TextView)vgLeft.findViewById(R.id.content_name);
        
        if(tvLeft != null && index % 2 == 0&& !contents.get(index).isFolder()){
            tvLeft.setTextColor(0xff00bfff);
            TextView tvLeftPlaytime = (TextView)vgLeft.findViewById(R.id.play_time);
            if(tvLeftPlaytime != null)
                tvLeftPlaytime.setTextColor(0xff00bfff);
        }
        ViewGroup vgRight = (ViewGroup)leftLayout.getChildAt(1);
        
        if(vgRight==null){
            return;// maybe the last layout index
        }
         
        TextView tvRight = (TextView)vgRight.findViewById(R.id.content_name);
        if(tvRight != null && index % 2 == 1 && !contents.get(index).isFolder()){
            tvRight.setTextColor(0xff00bfff);
            TextView tvRightPlaytime = (TextView)vgRight.findViewById(R.id.play_time);
            if(tvRightPlaytime != null){
                tvRightPlaytime.setTextColor(0xff00bfff);
            }
        }
    }
}
