/*
 * Shows one row per ContentInfo as the children of a vertical LinearLayout and manages each row's
 * thumbnail as the list scrolls. setContents removes all rows and then either reports an empty
 * list or starts a ThumbnailLoaderThread. displayThumbnails measures each child's window position
 * against the screen and title bar heights. For rows far off screen it recycles the thumbnail; for
 * nearby rows still showing a shared placeholder it posts a load request; at the end it may start
 * a NextPageLoadThread. All view changes are posted to a Handler bound to the constructing
 * thread's Looper. Static helpers take the list view as a parameter so row-building code can fill
 * in each row's fields.
 */
package com.lanlaza.app.bach.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.app.bach.popplayer.PlayerFragment;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.thumbnail.ThumbnailCallback;
import com.lanlaza.filemanager.thumbnail.ThumbnailLoader;
import com.lanlaza.filemanager.util.NexFileIO;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Child row i stands for contents.get(i); setThumbnail, setCurrentContent and
 * setContentNotToBePlayed find a row with contents.indexOf, so the child order must match the list
 * order.
 */
public class NexListView extends LinearLayout
{
    private final String logTag = "NexListView";
    
    final int itemLimit = 21;
    
    Handler handler;
    
    Context context;
    ContentInfo currentContent;
    /**
     * Holds the caller's list by reference as passed to setContents. indexOf matches by
     * ContentInfo.equals, so if the list has duplicates, the lookups resolve to the first matching
     * row.
     */
    ArrayList<ContentInfo> contents;
    
    /**
     * Loads thumbnails and reports them through contentListener; cancelThumbnails and stopLoading
     * release it.
     */
    ThumbnailLoader scanner;
    LayoutInflater inflater;
    
    /**
     * These are placeholder bitmaps decoded once per view. displayThumbnails and releaseBitmaps
     * compare a row's drawable to the four thumbnail placeholders by reference. This tells a
     * placeholder apart from a per-row thumbnail, so the per-row recycling paths skip the shared
     * placeholders.
     */
    Bitmap defaultBitmap;
    Bitmap audioDefaultBitmap;
    Bitmap streamingBitmap;
    Bitmap localTypeBitmap;
    Bitmap cloudTypeBitmap;
    Bitmap streamingTypeBitmap;
    Bitmap notPlayableBitmap;
    
    /**
     * setContents interrupts the previous loader and drops the reference before it starts a new
     * loader for the new list.
     */
    private Thread loaderThread;
    /**
     * displayThumbnails starts a new NextPageLoadThread only when this field is null or the
     * previous thread is no longer alive.
     */
    private Thread thumbnailThread;
    
    LandingCallback listener;
    LoadCompleteListener emptyListener;
    
    /**
     * Bounds the row loops in setCurrentContent and releaseBitmaps. displayThumbnails returns
     * early while the child count is below this value.
     */
    int lastItemIndex = 0;
    
    int selectedIndex;
    
    boolean initialized = false;
    
    /**
     * setDefaultThumbnail rewrites this flag for each row by media type, and setPlayTime reads it.
     * For the flag to reflect a row, setDefaultThumbnail must run before setPlayTime for that row.
     */
    boolean showPlayTime = true;
    boolean checkBoxVisible = false;
    boolean showTypeIcons = false;
    
    private boolean destroyed = false;

    private PlayerFragment[] popPlayerItems = new PlayerFragment[8];
    
    public NexListView(Context context)
    {
        super(context);
        
        // Both constructors share the same setup, so XML-inflated and code-built instances behave
        // the same way.
        initialize(context);
    }
    
    public NexListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        initialize(context);
    }
    
    /**
     * Must run on a thread that has a Looper, because the no-argument Handler constructor binds to
     * the current thread's Looper. Every later post from this class runs on that thread.
     */
    private void initialize(Context context)
    {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        handler = new Handler();

        scanner = new ThumbnailLoader(this.context);
        // contentListener is a field initializer. Java runs it after super() and before this
        // method, so it is already non-null when it is registered here.
        scanner.setCallback(contentListener);

        defaultBitmap = NexFileIO.decodeRawResource(getResources(), R.drawable.default_file_icon_small);
        audioDefaultBitmap = NexFileIO.decodeRawResource(getResources(), R.drawable.default_audio_icon_small);
        streamingBitmap = NexFileIO.decodeRawResource(getResources(), R.drawable.default_stream_icon_small);
        localTypeBitmap = NexFileIO.decodeRawResource(getResources(), R.drawable.local_favorit_small);
        cloudTypeBitmap = NexFileIO.decodeRawResource(getResources(), R.drawable.cloud_favorit_small);
        streamingTypeBitmap = NexFileIO.decodeRawResource(getResources(), R.drawable.stream_favorit_small);
        notPlayableBitmap = NexFileIO.decodeRawResource(getResources(), R.drawable.default_no_icon_small);
        
        VenusLog.debug(logTag, "initialize() : mDefaultBitmap : " + defaultBitmap);
        VenusLog.debug(logTag, "initialize() : mAudioDefaultBitmap : " + audioDefaultBitmap);
        VenusLog.debug(logTag, "initialize() : mStreamingBitmap : " + streamingBitmap);
        VenusLog.debug(logTag, "initialize() : mLocalTypeBitmap : " + localTypeBitmap);
        VenusLog.debug(logTag, "initialize() : mCloudTypeBitmap : " + cloudTypeBitmap);
        VenusLog.debug(logTag, "initialize() : mStreamingTypeBitmap : " + streamingTypeBitmap);
        VenusLog.debug(logTag, "initialize() : mNotPlayableBitmap : " + notPlayableBitmap);
    }

    /**
     * The setting is not permanent: setDefaultThumbnail sets the flag back to true for media types
     * 2 and 5.
     */
    public final void hidePlayTime()
    {
        this.showPlayTime = false;
    }
    
    /**
     * A null or empty list still clears all rows and then calls emptyListener synchronously on the
     * caller's thread. Otherwise the rows are filled in by the new loader thread.
     */
    public final void setContents(ArrayList contents)
    {
        this.contents = contents;
        
        if (loaderThread != null)
        {
            loaderThread.interrupt();
            loaderThread = null;
        }
        
        // Rows are removed before the new loader starts, so the rows it adds begin at child index
        // 0 and stay aligned with list indices.
        removeAllViews();
        if (this.contents == null || this.contents.size() == 0)
        {
            if (emptyListener != null)
            {
                emptyListener.onLoadComplete();
            }
        }
        else
        {
            loaderThread = new ThumbnailLoaderThread(NexListView.this);
            loaderThread.start();
        }
    }

    /**
     * Finds the row for the content by indexOf. For content that is not in the list the index is
     * -1; getChildAt then returns null and no view is touched, but the content is still marked
     * selectable.
     */
    public final void setThumbnail(ContentInfo content, Bitmap bitmap)
    {        
        VenusLog.debug(logTag, "setThumbnail() is called...");
        
        if (this.contents == null || this.contents.size() == 0)
        {
            return;
        }
        
        int index = this.contents.indexOf(content);
        
        // Marks the content as already delivered. displayThumbnails re-requests a row only while
        // its content is not selectable.
        content.setSelectable(true);

        if (bitmap != null || (content.getThumbnailPath() != null && content.getThumbnailPath().length() != 0))
        {
            ViewGroup item = (ViewGroup) getChildAt(index);
            if (item != null)
            {
                Bitmap thumbnailBitmap = null;
                // The file at the thumbnail path is decoded on the calling thread even when a
                // bitmap was passed in. Both bitmaps go to SafeBitmapSetRunnable, so only the view
                // update waits for the handler.
                thumbnailBitmap = BitmapFactory.decodeFile(content.getThumbnailPath());
                ImageView imageView = (ImageView) item.findViewById(R.id.thumbnail_image);
                
                handler.post(new SafeBitmapSetRunnable(NexListView.this, bitmap, imageView, thumbnailBitmap));
            }
        }
    }
    
    /**
     * INVISIBLE keeps the check box's layout space, so toggling it does not shift the row's other
     * views.
     */
    static void updateCheckBox(NexListView listView, View item)
    {
        ImageView check = (ImageView) item.findViewById(R.id.check_box);
        if (check != null)
        {
            if (listView.checkBoxVisible)
            {
                check.setVisibility(View.VISIBLE);
            }
            else
            {
                check.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * Requires context to be an Activity because of the cast below, and returns early once
     * clearContext has run. The loop bound is the child count, and contents.get(k) assumes at
     * least that many list entries.
     */
    public final void displayThumbnails()
    {
        VenusLog.debug(logTag, "displayThumbnails() is called");
        
        if (this.contents == null || this.contents.size() == 0)
        {
            return;
        }
        
        int realLastLoopNum = 0;
            
        int finalLoopNum = getChildCount();
        
        int titleBarHeight = 0;
        if (this.context == null)
        {
            return;
        }
        // Only a NexActivity contributes a title bar height; for any other Activity the top margin
        // is computed from 0.
        if (this.context instanceof NexActivity)
        {
            titleBarHeight = ((NexActivity) this.context).getTitleBarHeight();
        }
        
        final DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) (NexListView.this.context)).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int screenHeight = metrics.heightPixels;
        
        VenusLog.debug(logTag, "displayThumbnails() child # : " + getChildCount() + ", finalLoopNum : , mLastItemIndex : " + lastItemIndex);
        
        // Returns while fewer rows exist than lastItemIndex, for example while the loader thread
        // is still adding them.
        if (getChildCount() < lastItemIndex) {
            return;
        }
        
        int length = 0;
        ViewGroup item = null;
        ImageView imageView = null;
        
        ContentInfo content = null;
        Bitmap drawableBitmap = null;
        int k = 0;
        // k is declared outside the loop so that its final value can be compared with
        // realLastLoopNum after the loop.
        for (; k < finalLoopNum; k++)
        {
            length = 0;
            item = null;
            imageView = null;
            
            item = (ViewGroup) getChildAt(k);
            
            length = item.getHeight();
            
            int location[] = new int[2];
            item.getLocationInWindow(location);
            
             // Uses a margin of two row heights. With a row height of 100, a title bar of 150 and
             // a screen height of 1920, a row counts as far when its top is below -150 (bottom <
             // 150 - 200) or above 2120 (1920 + 200). Every row between those bounds takes the
             // else branch.
             if ((location[1] + length) < (titleBarHeight - length * 2) || location[1] > (screenHeight + length * 2))
             {
                 // 화면 상단 타이틀바 길이를 제외하고, 하단 리스트뷰 길이가 2개 이상 떨어진 경우는 썸네일 이미지를 릴리즈하고 더이상 로딩하지 않는다.
                 content = null;
                 imageView = (ImageView) item.findViewById(R.id.thumbnail_image);
                 
                 content = contents.get(k);
                 VenusLog.debug(logTag, "initializeBitmap() : content : " + content + ", imageView : " + imageView);
                 
                 drawableBitmap = null;
                 // A row whose image has no drawable has nothing to release, so the next row is
                 // checked.
                 BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
                 if (bitmapDrawable == null)
                 {
                     continue;
                 }
                 
                 drawableBitmap = bitmapDrawable.getBitmap();
                 
                 // Clearing the flag lets the row be requested again once it scrolls back near the
                 // screen.
                 content.setSelectable(false);
                 
                 /**
                  * 리스트 뷰에 보여지는 이미지가 default image 가 아닌 경우,
                  * 여기서 이미지를 ContentInfo 객체에 저장한다. 
                  */
                 if (drawableBitmap != null && !drawableBitmap.isRecycled() && drawableBitmap != defaultBitmap
                         && drawableBitmap != null && !drawableBitmap.isRecycled() && drawableBitmap != audioDefaultBitmap
                         && drawableBitmap != null && !drawableBitmap.isRecycled() && drawableBitmap != streamingBitmap
                         && drawableBitmap != null && !drawableBitmap.isRecycled() && drawableBitmap != notPlayableBitmap)
                 {
                     final Bitmap cleanupBitmap = drawableBitmap;
                     // postAtFrontOfQueue runs the recycle task ahead of anything already queued
                     // on the handler. The ContentInfoUpdateTask joins the back of the queue and
                     // therefore runs after it.
                     handler.postAtFrontOfQueue(new BitmapRecycleTask(NexListView.this, cleanupBitmap, imageView));
                     handler.post(new ContentInfoUpdateTask(NexListView.this, content, imageView));
                 }
                 
             }
             else
             {
                 // Records the last row index that fell inside the near band; the check after the
                 // loop reads it.
                 realLastLoopNum = k;
                 
                 imageView = (ImageView) item.findViewById(R.id.thumbnail_image);
                 if (imageView == null)
                 {
                     // Breaking here leaves k equal to realLastLoopNum, so the later check
                     // realLastLoopNum == k - 1 fails and no next-page load starts.
                     break;
                 }
                 
                 BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
                 
                 // Matches a near row that still shows one of the four placeholders and whose
                 // content has not yet received a thumbnail.
                 if ((contents.size() > k && bd != null && bd.getBitmap() == defaultBitmap && !contents.get(k).isSelectable()) || (bd != null && bd.getBitmap() == audioDefaultBitmap && !contents.get(k).isSelectable())
                         || (bd != null && bd.getBitmap() == streamingBitmap && !contents.get(k).isSelectable()) || (bd != null && bd.getBitmap() == notPlayableBitmap && !contents.get(k).isSelectable()))
                 {
                     // Media types 16 to 19, 34 and 35 go to OpenContentRunnable; the continue
                     // skips the position notice that every other type gets.
                     if (contents.get(k).getMediaType() == 35 || contents.get(k).getMediaType() == 34
                             || contents.get(k).getMediaType() == 16 || contents.get(k).getMediaType() == 17
                             || contents.get(k).getMediaType() == 18 || contents.get(k).getMediaType() == 19)
                     {
                         final int fileNumber = k;
                         handler.post(new OpenContentRunnable(NexListView.this, fileNumber));
                         continue;
                     }
                     
                     final int fileNumber = k;
                     handler.post(new NotifyContentPositionRunnable(NexListView.this, fileNumber));
                 }
             }
        }
        
        // Start loading only when every child was visited without an early break.
        if (realLastLoopNum == k - 1 && (thumbnailThread == null || !thumbnailThread.isAlive()))
        {
            // The last child must also be a near row. With 10 children the loop ends at k = 10, so
            // realLastLoopNum must be 9. With no children, k stays 0 and realLastLoopNum 0 never
            // equals -1.
            thumbnailThread = new NextPageLoadThread(NexListView.this);
            thumbnailThread.start();
        }     
    }
    
    /**
     * Divides the longer screen side by 7.7 and truncates, so the result does not depend on
     * orientation. For example, 1920x1080 gives 1920 / 7.7 = 249.35, so 249.
     */
    static int getItemHeight(NexListView listView)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) listView.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return (int) ((metrics.heightPixels > metrics.widthPixels ? metrics.heightPixels : metrics.widthPixels) / 7.7);
    }
    
    /**
     * Returns the shorter screen side, for example 1080 on a 1920x1080 display.
     */
    static int getShortScreenSide(NexListView listView)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) listView.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels < metrics.widthPixels ? metrics.heightPixels : metrics.widthPixels;
    }

    public final void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
    }
    
    /**
     * Only types 2, 5, 16 to 18, 34 and 35 get a type icon; any other type, or showTypeIcons being
     * false, leaves the image view unchanged.
     */
    static void setMediaTypeIcon(NexListView listView, View item, ContentInfo content)
    {
        ImageView typeImage = (ImageView) item.findViewById(R.id.media_type_image);
        if (listView.showTypeIcons)
        {
            int type = content.getMediaType();
            if (type == 2 || type == 5)
            {
                typeImage.setImageBitmap(listView.localTypeBitmap);
            }
            else if (type == 17 || type == 18 || type == 16)
            {
                typeImage.setImageBitmap(listView.streamingTypeBitmap);
            }
            else if (type == 34 || type == 35)
            {
                typeImage.setImageBitmap(listView.cloudTypeBitmap);
            }
        }
    }
    
    /**
     * Affects only rows built after the call, because setMediaTypeIcon reads the flag when it
     * fills a row.
     */
    public final void enableTypeIcons()
    {
        this.showTypeIcons = true;
    }
    
    /**
     * Requires context to be a MainActivity. A checkFileManagerExists result of 2 marks the
     * content with playable value 2 and the not-playable bitmap, and returns before the type
     * switch, so showPlayTime keeps its previous value. Types not listed leave both the image and
     * the flag untouched.
     */
    static void setDefaultThumbnail(NexListView listView, View item, ContentInfo content)
    {
        ImageView imageView = (ImageView) item.findViewById(R.id.thumbnail_image);
        if (((MainActivity) listView.context).checkFileManagerExists(content.getUrl()) == 2)
        {
            content.setPlayable(2);
            imageView.setImageBitmap(listView.notPlayableBitmap);
            return;
        }
        
        int type = content.getMediaType();
        if (type == 2)
        {
            imageView.setImageBitmap(listView.audioDefaultBitmap);
            listView.showPlayTime = true;
        }
        else if (type == 5)
        {
            imageView.setImageBitmap(listView.defaultBitmap);
            listView.showPlayTime = true;
        }
        else if (type == 17 || type == 18 || type == 16)
        {
            imageView.setImageBitmap(listView.streamingBitmap);
            listView.showPlayTime = false;
        }
        else if (type == 34)
        {
            imageView.setImageBitmap(listView.defaultBitmap);
            listView.showPlayTime = false;
        }
        else if (type == 35)
        {
            imageView.setImageBitmap(listView.audioDefaultBitmap);
            listView.showPlayTime = false;
        }
    }
    
    /**
     * All clear tasks and the highlight task go to the same handler in FIFO order, so the clears
     * run before the new row is highlighted. If a row below lastItemIndex is missing, the method
     * returns before it highlights anything.
     */
    public final void setCurrentContent(ContentInfo content)
    {
        if (this.contents == null)
        {
            return;
        }
        
        this.currentContent = content;
        
        // 불필요한 하이라이팅을 지우기 위함.
        for (int i = 0 ; i < lastItemIndex; i++)
        {
            ViewGroup item = (ViewGroup) getChildAt(i);
            if (item == null)
            {
                return;
            }
            final ImageView imageView = (ImageView) item.findViewById(R.id.thumbnail_image);
            handler.post(new ClearRowAnimationRunnable(NexListView.this, imageView, item));
        }
        
        int index = this.contents.indexOf(content);
        
        if (index != -1)
        {
            ViewGroup item = (ViewGroup) getChildAt(index);
            VenusLog.debug(logTag, "index : " + index); 
            
            if (item != null)
            {
                ImageView imageView = (ImageView) item.findViewById(R.id.thumbnail_image);
                handler.post(new SetRowTextColorRunnable(NexListView.this, item));
            }
        }
    }
    
    /**
     * A title takes priority. Otherwise the URL is split on "/" and the last piece is shown, so
     * "a/b/clip.mp4" shows "clip.mp4". String.split drops trailing empty pieces, so "a/b/" shows
     * "b".
     */
    static void setContentName(View item, ContentInfo content)
    {
        TextView contentName = (TextView) item.findViewById(R.id.content_name);
        if (contentName != null && content.getTitle() != null)
        {
            contentName.setText(content.getTitle());
        }
        else if (contentName != null && content.getTitle() == null && content.getUrl() != null)
        {
            // Fall back to the last path segment as the display name.
            String[] segments = content.getUrl().split("/");
            contentName.setText(segments[segments.length - 1]);
        }
    }
    
    /**
     * The duration is formatted by BasePlayer.formatTime. When the flag is false the text is not
     * set and the view is only hidden with INVISIBLE.
     */
    static void setPlayTime(NexListView listView, View item, ContentInfo content)
    {
        TextView playTime = (TextView) item.findViewById(R.id.play_time);
        if (playTime != null)
        {
            if (listView.showPlayTime)
            {
                playTime.setText(BasePlayer.formatTime(content.getDuration()));
            }
            else
            {
                playTime.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * The click listener receives the row index, the content and the heart view. The on or off
     * image reflects isFileManagerPath at the time the row is built.
     */
    static void setFavoriteIcon(NexListView listView, View item, ContentInfo content, int index)
    {
        ImageView heart = (ImageView) item.findViewById(R.id.heart_icon);
        if (heart != null)
        {
            heart.setOnClickListener(new ListFavoriteClickListener(listView, index, content, heart));
            if (((MainActivity) listView.context).isFileManagerPath(content.getUrl()))
            {
                heart.setImageResource(R.drawable.favorit_on);
            }
            else
            {
                heart.setImageResource(R.drawable.favorit_off);
            }
        }
    }
    
    /**
     * Only logs the coordinates for down, up and move events; the result always comes from the
     * LinearLayout implementation.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        float x = motionEvent.getX();
        float y = motionEvent.getY();

        switch (motionEvent.getAction() ) {
            case MotionEvent.ACTION_DOWN:
                VenusLog.debug(logTag, "MotionEvent.ACTION_DOWN, x : " + x + ", y : " + y);
                break;

            case MotionEvent.ACTION_UP:
                VenusLog.debug(logTag, "MotionEvent.ACTION_UP, x : " + x + ", y : " + y);
                break;
                
            case MotionEvent.ACTION_MOVE:
                VenusLog.debug(logTag, "MotionEvent.ACTION_MOVE, x : " + x + ", y : " + y);
                break;
                
            default:
                break;
        }

        return super.onTouchEvent(motionEvent);
    }

    /**
     * Releases only the scanner, unlike stopLoading, which also interrupts the loader and page
     * threads.
     */
    public final void cancelThumbnails()
    {
        scanner.release();
    }

    /**
     * displayThumbnails returns early after this. The static helpers and getItemHeight cast
     * context to Activity or MainActivity, so they require it to be non-null.
     */
    public final void clearContext()
    {
        this.context = null;
    }
    
    /**
     * Clears only the model flags, and requires contents to be non-null. Check box images on
     * screen are changed separately by clearCheckBoxes.
     */
    public final void uncheckAll()
    {
        ContentInfo clip;
        
        Iterator i = contents.iterator();
        
        while (i.hasNext())
        {
            clip = (ContentInfo) i.next();
            clip.setChecked(false);
        }
    }
    
    /**
     * The shared flag changes what updateCheckBox shows on rows it handles later, but only row idx
     * is updated now. An idx out of range returns with the flag already changed.
     */
    public final void setCheckBoxVisible(boolean checkBoxVisible, int idx)
    {
        this.checkBoxVisible = checkBoxVisible;
        int visibility = this.checkBoxVisible ? View.VISIBLE : View.INVISIBLE;

        ViewGroup item = (ViewGroup)getChildAt(idx);
        if(item == null)
        {
            return;
        }
        ImageView check = (ImageView) item.findViewById(R.id.check_box);
        if (check != null)
        {
            check.setVisibility(visibility);
        }
    }
    
    /**
     * Resets every row's image to the off state and leaves visibility as it is; hideCheckBoxes
     * does the opposite and leaves the checkBoxVisible flag unchanged.
     */
    public final void clearCheckBoxes()
    {
        int count = getChildCount();
        
        for (int i = 0 ; i < count; i++)
        {
            ViewGroup item = (ViewGroup) getChildAt(i);
            ImageView check = (ImageView) item.findViewById(R.id.check_box);
            if (check != null)
            {
                check.setImageResource(R.drawable.checkbox_off);
            }
        }
    }
    
    public final void hideCheckBoxes()
    {
        int count = getChildCount();
        
        for (int i = 0 ; i < count; i++)
        {
            ViewGroup item = (ViewGroup)getChildAt(i);
            ImageView check = (ImageView) item.findViewById(R.id.check_box);
            if (check != null)
            {
                check.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * Sets opaque white (ARGB 0xffffffff) on the name and play time of every row, undoing any
     * highlightTextColor call.
     */
    public final void resetTextColors()
    {
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            ViewGroup item = (ViewGroup)getChildAt(i);
            TextView contentName = (TextView) item.findViewById(R.id.content_name);
            if (contentName != null)
            {
                contentName.setTextColor(0xffffffff);
            }
            
            TextView playTime = (TextView) item.findViewById(R.id.play_time);
            if (playTime != null)
            {
                playTime.setTextColor(0xffffffff);
            }
        }
    }
    
    public final void resetTextColor(int idx)
    {
        ViewGroup item = (ViewGroup)getChildAt(idx);
        if(item == null)
        {
            return;
        }
        TextView contentName = (TextView) item.findViewById(R.id.content_name);
        if (contentName != null)
        {
            contentName.setTextColor(0xffffffff);
        }
        
        TextView playTime = (TextView) item.findViewById(R.id.play_time);
        if (playTime != null)
        {
            playTime.setTextColor(0xffffffff);
        }
    }
    
    /**
     * Uses an opaque ARGB color that differs from the white that resetTextColor and
     * resetTextColors restore. An idx out of range is ignored.
     */
    public final void highlightTextColor(int idx)
    {
        ViewGroup item = (ViewGroup)getChildAt(idx);
        if(item == null)
        {
            return;
        }
        TextView contentName = (TextView) item.findViewById(R.id.content_name);
        if (contentName != null)
        {
            contentName.setTextColor(0xff00bfff);
        }
        
        TextView playTime = (TextView) item.findViewById(R.id.play_time);
        if (playTime != null)
        {
            playTime.setTextColor(0xff00bfff);
        }
    }
    
    /**
     * This field is declared after the constructors but is still initialized before their bodies
     * run, as required by the scanner setup in initialize.
     */
    private ThumbnailCallback contentListener = new ListBitmapListener(this);
    
    /**
     * Recycles only per-row bitmaps for rows below lastItemIndex and empties those image views. It
     * then recycles and nulls all seven shared bitmaps. After this call, setDefaultThumbnail and
     * setMediaTypeIcon would set null bitmaps, because the fields are nulled.
     */
    public final void releaseBitmaps()
    {
        VenusLog.debug(logTag, "releaseBitmaps() is called...");
        
        if (this.contents == null || this.contents.size() == 0)
        {
            return;
        }
        
        for (int i = 0 ; i < lastItemIndex ; i++)
        {
            VenusLog.debug(logTag,"3333333333     (" + i + ")");
            ViewGroup item = (ViewGroup) getChildAt(i);
            if (item != null)
            {
                ImageView view = (ImageView) item.findViewById(R.id.thumbnail_image);
                Drawable d = view.getDrawable();
                if (d instanceof BitmapDrawable)
                {
                    Bitmap bitmap = ((BitmapDrawable)d).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled() && bitmap != defaultBitmap
                            && bitmap != null && !bitmap.isRecycled() && bitmap != audioDefaultBitmap
                            && bitmap != null && !bitmap.isRecycled() && bitmap != streamingBitmap
                            && bitmap != null && !bitmap.isRecycled() && bitmap != notPlayableBitmap)
                    {
                        VenusLog.debug(logTag,"releaseBitmaps() : (" + i + ") bitmap : " + bitmap);
                        bitmap.recycle();
                    }
                }
                // Clears the view after recycling within the same call, so the view is not asked
                // to draw a recycled bitmap on the next frame.
                view.setImageBitmap(null);
            }
        }
        
        if (defaultBitmap != null && !defaultBitmap.isRecycled())
        {
            defaultBitmap.recycle();
            defaultBitmap = null;
        }
        
        if (audioDefaultBitmap != null && !audioDefaultBitmap.isRecycled())
        {
            audioDefaultBitmap.recycle();
            audioDefaultBitmap = null;
        }
        
        if (streamingBitmap != null && !streamingBitmap.isRecycled())
        {
            streamingBitmap.recycle();
            streamingBitmap = null;
        }
        
        if (localTypeBitmap != null && !localTypeBitmap.isRecycled())
        {
            localTypeBitmap.recycle();
            localTypeBitmap = null;
        }
        
        if (cloudTypeBitmap != null && !cloudTypeBitmap.isRecycled())
        {
            cloudTypeBitmap.recycle();
            cloudTypeBitmap = null;
        }
        
        if (streamingTypeBitmap != null && !streamingTypeBitmap.isRecycled())
        {
            streamingTypeBitmap.recycle();
            streamingTypeBitmap = null;
        }
        
        if (notPlayableBitmap != null && !notPlayableBitmap.isRecycled())
        {
            notPlayableBitmap.recycle();
            notPlayableBitmap = null;
        }
    }
    
    /**
     * Interrupts both threads but keeps their references. A later displayThumbnails call starts a
     * new page thread once the old one is no longer alive.
     */
    public final void stopLoading()
    {
        if (loaderThread != null)
        {
            loaderThread.interrupt();
        }
        
        if (thumbnailThread != null)
        {
            thumbnailThread.interrupt();
        }
        
        scanner.release();
    }
    
    public final void setListener(LandingCallback listener)
    {
        this.listener = listener;
    }

    public final void setEmptyListListener(LoadCompleteListener listener)
    {
        this.emptyListener = listener;
    }
    
    /**
     * If the content is not in the list, indexOf gives -1 and getChildAt returns null, so nothing
     * is posted. Hiding the thumbnail runs later on the handler thread.
     */
    public final void setContentNotToBePlayed(ContentInfo content)
    {
        VenusLog.debug(logTag, "setContentNotToBePlayed()");
        if (this.contents == null)
        {
            return;
        }
        
        int index = contents.indexOf(content);
        ViewGroup item = (ViewGroup) getChildAt(index);
        if (item != null)
        {
            ImageView imageView = (ImageView) item.findViewById(R.id.thumbnail_image);
            
            handler.post(new ThumbnailHideTask(NexListView.this, imageView));
        }
    }
    
    public final void markDestroyed()
    {
        this.destroyed = true;
    }
}
