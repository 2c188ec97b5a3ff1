/*
 * A custom LinearLayout that shows a list of ContentInfo items as thumbnail rows, with one item in
 * row 0 and two items in each later row. setContents resets the view and starts an
 * InitialItemLoader thread. displayThumbnails then checks which rows are on screen, posts selector
 * tasks for items that still show a shared default icon, and starts a NextItemsLoader thread once
 * every loaded row has been checked. The static size and bind helpers fill each item view.
 * lastItemIndex, contents, the shared default bitmaps and the Handler are shared by the loaders,
 * the listeners and the posted tasks. onTouchEvent routes a tap to the smallest touchable leaf
 * view under the finger, and the view observes PlaybackPosition to keep playbackActive current.
 */
package com.lanlaza.app.bach.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.nplayer.PlayerPreferences;
import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.app.bach.popplayer.PlaybackPosition;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.thumbnail.ThumbnailCallback;
import com.lanlaza.filemanager.thumbnail.ThumbnailLoader;
import com.lanlaza.filemanager.util.NexFileIO;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class NexLandingView extends LinearLayout implements Observer {
   private final String tag = "NexLandingView";
   
   /**
    * Only read here, in displayThumbnails; further pages are requested only while it is false.
    */
   private boolean loadComplete = false;
   private boolean playbackActive = false;
   Context context;
   /**
    * Holds ContentInfo elements, which every reader casts one by one.
    */
   ArrayList contents;
   LinearLayout container = null;
   /**
    * Treated as the number of items whose views exist, and used as the bound when scanning rows
    * and recycling bitmaps.
    */
   int lastItemIndex = 0;
   /**
    * Created in init, so it posts tasks to the looper of the thread that built the view, normally
    * the UI thread.
    */
   Handler handler;
   LayoutInflater inflater;
   final int maxVisibleItems = 24;
   /**
    * Loads later pages; displayThumbnails starts a new one only when no earlier one is still
    * alive.
    */
   private Thread updateThread;
   /**
    * Loads the first page, and is interrupted and replaced whenever setContents is called again.
    */
   private Thread thumbnailThread;
   ThumbnailLoader contentLoader;

   /**
    * These three bitmaps are shared by every item. displayThumbnails compares them by identity to
    * find items still waiting for a real thumbnail, and recycleThumbnails skips them.
    */
   Bitmap defaultFileIcon;
   Bitmap defaultAudioIcon;
   Bitmap defaultNoIcon;
   private PlayerPreferences nPlayer;
      
   public NexLandingView(Context context, AttributeSet attrs) {
      super(context, attrs);
      init(context);
   }
   
   public NexLandingView(Context context) {
      super(context);
      init(context);
   }
   
   private void init(Context context) {
      this.context = context;
      // This view is registered with the PlaybackPosition singleton until it is detached, which
      // calls update on each change.
      PlaybackPosition.getInstance().addObserver(this);
      
      // Both the Handler and the loader depend on the context set just above.
      inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      handler = new Handler();
      
      contentLoader = new ThumbnailLoader(this.context);
      // contentListener is a field initializer, so it is already assigned before the constructor
      // body reaches init.
      contentLoader.setCallback(contentListener);
      
      nPlayer = new PlayerPreferences(this.context);
      
      this.defaultFileIcon = NexFileIO.decodeRawResource(getResources(), com.lanlaza.app.bach.R.drawable.default_file_icon);
      this.defaultAudioIcon = NexFileIO.decodeRawResource(getResources(), com.lanlaza.app.bach.R.drawable.default_audio_icon);
      this.defaultNoIcon = NexFileIO.decodeRawResource(getResources(), com.lanlaza.app.bach.R.drawable.default_no_icon);
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // java.util.Observable.addObserver ignores an observer it already holds, so this call does
      // not add a second registration on top of the one made in init.
      PlaybackPosition.getInstance().addObserver(this);
   }

   @Override
   protected void onDetachedFromWindow() {
      // Unregistering stops the singleton from keeping a reference to a view that is no longer
      // attached.
      PlaybackPosition.getInstance().deleteObserver(this);
      super.onDetachedFromWindow();
   }
   
   public final Thread getThumbnailThread() { return this.thumbnailThread; }
   
   public final void setContents(ArrayList contents) {
      // Clear existing view items.
      this.contents = contents;
      
      // Interrupting the old loader stops it before it adds views from the replaced list.
      if (this.thumbnailThread != null) {
         this.thumbnailThread.interrupt();
         this.thumbnailThread = null;
      }
      
      removeAllViews();
      
      // For a null or empty list the view is left with no children and no loader is started.
      if (this.contents == null || this.contents.size() == 0)
         return;

      // A thread that loads and adds the item views.
      thumbnailThread = new InitialItemLoader(this);
      thumbnailThread.start();
   }

   /**
    * Calls back into this view when the ThumbnailLoader finishes a thumbnail.
    */
   private ThumbnailCallback contentListener = new ThumbnailLoadListener(this);
   
   /*
    * Requests the real thumbnails of the items in the rows that are currently on screen and still
    * show a default icon. Once every loaded row has been checked, the next items are loaded.
    */
   public final void displayThumbnails() {
      // Call this only after setContents with a non-null list, because contents.size() is read
      // without a null check.
      VenusLog.debug(tag, "displayThumbnails() is called");
      if(this.contents.size() == 0)
      	  return;
      
      int childCnt = getChildCount();
      int offset   = getTopOffset();
      boolean thumbnailSet = false;

      // find the height of the display.
      DisplayMetrics metrics = new DisplayMetrics();
      // The context must be an Activity, or this cast throws ClassCastException.
      Activity activity = (Activity) this.context;
      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      int heightView = metrics.heightPixels; //Device Height
      
      // find out the exact number of loops.
      int limit = (this.lastItemIndex + 1) / 2;
      
      // limit is the number of rows holding loaded items. For example, lastItemIndex 5 gives limit
      // 3, meaning row 0 (item 0), row 1 (items 1 and 2) and row 2 (items 3 and 4).
      VenusLog.debug(tag, "displayThumbnails() child # : " + getChildCount() + ", finalLoopNum : " + limit + ", mLastItemIndex : " + this.lastItemIndex);
      
      // Re-set the thumbnail for each item on every visible row of this NexLandingView.
      if(getChildCount() < (limit -1) )
         return;
      // i is declared outside the loop so the code after it can tell whether the scan reached
      // limit or stopped early.
      int i = 0;
      for (; i < limit; i++) {
         ViewGroup rowView = (ViewGroup) getChildAt(i);
         int loc[] = new int[2];
         // loc[1] is the row's top edge in window coordinates. With offset 75 and height 1920, a
         // row at 1800 counts as visible; a row at 2000 that is 400 tall does not, and it ends the
         // scan if an earlier row was visible.
         rowView.getLocationInWindow(loc);
         
         /*
          * The row is handled if its top or its bottom lies between the top offset and the
          * display height. Scanning stops at the first row off screen after a visible one.
          */
         if( (loc[1] >= offset && loc[1] <= heightView) ||
             (loc[1] + rowView.getHeight() >= offset && loc[1] + rowView.getHeight() <= heightView ) ) {
            
            VenusLog.debug(tag, "displayThumbnails() : the("+i+")'s thumbnail is handled");
            
            // Row 0 is expected to be a RelativeLayout with item 0. It is handled on its own so
            // that idx = i*2-1, which would be -1 here, is never used.
            if (rowView instanceof RelativeLayout) {
               // a single-item row holds the first content.
               ImageView thumbnailView =
                  (ImageView) rowView.findViewById(com.lanlaza.app.bach.R.id.thumbnail_image);
               // The cast assumes the image is a BitmapDrawable, which is what setImageBitmap
               // installs.
               BitmapDrawable bmpDrawable = (BitmapDrawable) thumbnailView.getDrawable();
               
               if((bmpDrawable != null && bmpDrawable.getBitmap() == defaultAudioIcon && !((ContentInfo)contents.get(0)).isSelectable()) ||
                  (bmpDrawable != null && bmpDrawable.getBitmap() == defaultFileIcon  && !((ContentInfo)contents.get(0)).isSelectable()) ||
                  (bmpDrawable != null && bmpDrawable.getBitmap() == defaultNoIcon    && !((ContentInfo)contents.get(0)).isSelectable()))
               {
                  VenusLog.debug(tag, "displayThumbnails() : the(0)'s thumbnail is being updated...");
                  // The selector runs later on the handler's thread instead of inside this scan.
                  handler.post(new FirstItemSelector(this));
               }

               thumbnailSet = true;
               continue;
            }
            
            // set index number of the left hand side image view 
            //   in the i th row of this list.
            int idx = i * 2 - 1;
            
            // Row i holds items 2i-1 and 2i, in that order; for example, row 2 holds items 3 and
            // 4.
            ViewGroup view = (ViewGroup) rowView.getChildAt(0);
            ImageView thumbnailView =
               (ImageView)view.findViewById(com.lanlaza.app.bach.R.id.thumbnail_image);
            BitmapDrawable bmpDrawable = (BitmapDrawable) thumbnailView.getDrawable();
            
            if((bmpDrawable != null && bmpDrawable.getBitmap() == defaultAudioIcon && !((ContentInfo)contents.get(idx)).isSelectable()) ||
               (bmpDrawable != null && bmpDrawable.getBitmap() == defaultFileIcon  && !((ContentInfo)contents.get(idx)).isSelectable()) ||
               (bmpDrawable != null && bmpDrawable.getBitmap() == defaultNoIcon    && !((ContentInfo)contents.get(idx)).isSelectable()))
            {
               VenusLog.debug(tag, "displayThumbnails() : the("+idx+")'s thumbnail is being updated...");
               handler.post(new IndexedItemSelector(this, idx));
            }
               
            // set the right hand image view.
            view = (ViewGroup) rowView.getChildAt(1);
            
            // A last row with only one item has no right child. Returning here also skips the step
            // that loads the next page.
            if(view==null)
            	return;
            
            // set index number of the right hand side image view 
            //   in the i th row of this list.
            idx += 1;

            thumbnailView =
               (ImageView)view.findViewById(com.lanlaza.app.bach.R.id.thumbnail_image);
            bmpDrawable = (BitmapDrawable) thumbnailView.getDrawable();
            
            if((bmpDrawable != null && bmpDrawable.getBitmap() == defaultAudioIcon && !((ContentInfo)contents.get(idx)).isSelectable()) ||
               (bmpDrawable != null && bmpDrawable.getBitmap() == defaultFileIcon  && !((ContentInfo)contents.get(idx)).isSelectable()) ||
               (bmpDrawable != null && bmpDrawable.getBitmap() == defaultNoIcon    && !((ContentInfo)contents.get(idx)).isSelectable()))
            {
            	try{
            		VenusLog.debug(tag, "displayThumbnails() : the("+idx+")'s thumbnail is being updated...");
                  // The right-hand item uses a separate selector class from the left-hand one.
                  handler.post(new AltIndexedItemSelector(this, idx));
            	}catch(Exception e){
            		 VenusLog.debug(tag, ""+e.getMessage());
            	}
            }
            
            thumbnailSet = true;
         }
         else if (thumbnailSet)
            break;
      }
      
      // Load the next items once every loaded row has been checked.
      if (!loadComplete && i == limit) {
         // The next page loads only when the scan got through all rows, items remain to load and
         // no NextItemsLoader is running.
         if(this.lastItemIndex < contents.size() && (updateThread == null || !updateThread.isAlive())) {
            updateThread = new NextItemsLoader(this);
            updateThread.start();
         }
      }
   }

   // Width of a single-item row.
   static int getFullItemWidth(NexLandingView landingView) {
      DisplayMetrics metrics = new DisplayMetrics();
      ((Activity) landingView.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // This is the screen width minus 3dp. At density 2 on a 1080-pixel-wide screen it gives 1080
      // - 6 = 1074.
      return metrics.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, landingView.getResources().getDisplayMetrics());
   }

   // Height of a single-item row.
   static int getFullItemHeight(NexLandingView landingView) {
      DisplayMetrics metrics = new DisplayMetrics();
      ((Activity) landingView.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // This is half of the screen height minus 55dp. At density 2 and a height of 1920 it gives
      // (1920 - 110) / 2 = 905.
      return (metrics.heightPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55.0f, landingView.getResources().getDisplayMetrics())) / 2;
   }

   // Width of an item in a two-item row.
   static int getHalfItemWidth(NexLandingView landingView) {
      DisplayMetrics metrics = new DisplayMetrics();
      ((Activity) landingView.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // This is half the screen width minus 1.5dp, so two items and their margins fit in one row.
      // At density 2 and width 1080 it gives 540 - 3 = 537.
      return metrics.widthPixels / 2 - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, landingView.getResources().getDisplayMetrics());
   }

   // Height of an item in a two-item row.
   static int getHalfItemHeight(NexLandingView landingView) {
      DisplayMetrics metrics = new DisplayMetrics();
      ((Activity) landingView.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // This is a quarter of the screen height minus 25dp. At density 2 and height 1920 it gives
      // (1920 - 50) / 4 = 467, after integer division.
      return (metrics.heightPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0f, landingView.getResources().getDisplayMetrics())) / 4;
   }

   /**
    * Attaches the click listener first, then picks the initial image. When checkFileManagerExists
    * returns 2, the item is marked with playable 2, shows the no-icon bitmap and is disabled.
    * Otherwise media type 2 gets the audio icon, type 5 gets the file icon, and any other type
    * keeps the layout's image.
    */
   static void bindThumbnail(NexLandingView landingView, View itemView, ContentInfo info, int position) {
      ImageView thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail_image);
      thumbnail.setOnClickListener(new ThumbnailClickListener2(landingView, position));
      if (((MainActivity) landingView.context).checkFileManagerExists(info.getUrl()) == 2) {
         info.setPlayable(2);
         thumbnail.setImageBitmap(landingView.defaultNoIcon);
         thumbnail.setEnabled(false);
      } else if (info.getMediaType() == 2) {
         thumbnail.setImageBitmap(landingView.defaultAudioIcon);
      } else if (info.getMediaType() == 5) {
         thumbnail.setImageBitmap(landingView.defaultFileIcon);
      }
   }

   /**
    * Run this after bindThumbnail, because it reads the playable value that bindThumbnail may have
    * set to 2. The title is shown only when the item has a URL.
    */
   static void bindContentName(NexLandingView landingView, View itemView, ContentInfo info, int position) {
      TextView name = (TextView) itemView.findViewById(R.id.content_name);
      name.setOnClickListener(new IndexClickListener(landingView, position));
      if (info.getPlayable() == 2) {
         name.setEnabled(false);
      }
      if (info.getUrl() != null) {
         name.setText(info.getTitle());
      }
   }

   /**
    * As with the name, a playable value of 2 disables the text, and the duration is formatted with
    * BasePlayer.formatTime.
    */
   static void bindPlayTime(NexLandingView landingView, View itemView, ContentInfo info, int position) {
      TextView playTime = (TextView) itemView.findViewById(R.id.play_time);
      playTime.setOnClickListener(new ItemClickListener3(landingView, position));
      if (info.getPlayable() == 2) {
         playTime.setEnabled(false);
      }
      playTime.setText(BasePlayer.formatTime(info.getDuration()));
   }

   /**
    * The heart image reflects whether MainActivity reports the item's URL as a file-manager path.
    * The ImageView is returned so bindHeartLayout can update the same icon.
    */
   static ImageView bindHeartIcon(NexLandingView landingView, View itemView, ContentInfo info, int position) {
      ImageView heart = (ImageView) itemView.findViewById(R.id.heart_icon);
      heart.setOnClickListener(new FavoriteClickListener2(landingView, info, position, heart));
      if (((MainActivity) landingView.context).isFileManagerPath(info.getUrl())) {
         heart.setImageResource(R.drawable.favorit_on);
      } else {
         heart.setImageResource(R.drawable.favorit_off);
      }
      return heart;
   }

   static void bindHeartLayout(NexLandingView landingView, View itemView, ContentInfo info, int position, ImageView heart) {
      ViewGroup heartLayout = (ViewGroup) itemView.findViewById(R.id.heart_layout);
      // Item layouts without a heart_layout keep only the listener set on the heart icon itself.
      if (heartLayout != null) {
         heartLayout.setOnClickListener(new FavoriteIndexClickListener(landingView, position, info, heart));
         if (((MainActivity) landingView.context).isFileManagerPath(info.getUrl())) {
            heart.setImageResource(R.drawable.favorit_on);
         } else {
            heart.setImageResource(R.drawable.favorit_off);
         }
      }
   }

   @Override
   public boolean onTouchEvent(MotionEvent evt) {
      int action = evt.getAction();
      switch (action) {
         case MotionEvent.ACTION_DOWN:
            VenusLog.debug(tag, "MotionEvent.ACTION_DOWN, x : " + evt.getX() +", y : " + evt.getY());
            break;
         case MotionEvent.ACTION_UP:
            VenusLog.debug(tag, "MotionEvent.ACTION_UP, x : " + evt.getX() +", y : " + evt.getY());
            
            // On release, the code hit-tests every touchable descendant by hand instead of relying
            // on normal touch dispatch.
            ArrayList<View> viewItems = this.getTouchables();
            ArrayList<View> targets = new ArrayList<View>();
            int[] leftTop = new int[2];
            
            for (View item : viewItems) {
               item.getLocationInWindow(leftTop);
               // Each view's window position is moved up by the title bar height before it is
               // compared with the event's coordinates.
               leftTop[1] -= getTopOffset();

               if (evt.getX() >= leftTop[0] && 
                  evt.getX() <= leftTop[0] + item.getWidth() &&
                  evt.getY() >= leftTop[1] &&
                  evt.getY() <= leftTop[1] + item.getHeight())
               {
                  VenusLog.debug(tag, "view : " + item);
                  targets.add(item);
               }
            }

            if (targets.size() > 0) {
               View clickedView = null;
            	   // The loop walks a copy, because removing entries from targets while iterating
            	   // over it directly would throw ConcurrentModificationException.
            	   for(View view : new ArrayList<View>(targets)) {
            	      try {
            	         // The cast fails for any view that is not a ViewGroup, and the catch
            	         // block then treats that view as a leaf candidate. ViewGroups that have
            	         // children are dropped from the candidates.
            	         if(((ViewGroup)view).getChildCount() != 0) {
            	            targets.remove(view);
            	         }
            	      } catch(Exception e) {
            	         // not a ViewGroup: keep the smallest such view
            	         if(clickedView == null) {
            	            clickedView = view;
            	         } else {
            	            if(view.getWidth()*view.getHeight() < clickedView.getWidth()*clickedView.getHeight()) {
            	               clickedView = view;
            	            }
            	         }
            	      }
            	   }
            	   VenusLog.debug(tag, "The clicked view is " + clickedView);
            	   // Only the smallest leaf under the finger is clicked. For example, an icon of
            	   // 40x40 wins over a text view of 200x40.
            	   if(clickedView != null) clickedView.performClick();
            } else if (targets.size() == 0) {
               VenusLog.debug(tag, "there's no clickable views");
            }
            
            break;
         case MotionEvent.ACTION_MOVE:
            VenusLog.debug(tag, "MotionEvent.ACTION_MOVE, x : " + evt.getX() +", y : " + evt.getY());
            break;
      }
      // The super result is returned whether or not a click was performed.
      return super.onTouchEvent(evt);
   }
   
   private int getTopOffset() {
      // Gives the title bar height when hosted in a NexActivity, and 0 for any other context.
      return ((context == null || !(context instanceof NexActivity)) ? 0 : (((NexActivity)context).getTitleBarHeight()));
   }
   
   public final void stopContentLoading() {
      contentLoader.release();
   }

   /**
    * Does nothing when no contents are set. Otherwise it walks every loaded item with the same row
    * mapping that displayThumbnails uses.
    */
   public final void recycleThumbnails() {
      if( contents == null || contents.size() == 0 )
         return;

      for(int i = 0; i < this.lastItemIndex; i++) {
         VenusLog.debug(tag, "3333333333    (" + i + ")");
         ViewGroup view = null;
         // Item 0 sits alone in row 0, so its row view itself contains the thumbnail.
         if(i == 0){
            view = (ViewGroup) getChildAt(0);
            ImageView image = (ImageView)view.findViewById( com.lanlaza.app.bach.R.id.thumbnail_image );
            Drawable bmpDraw = image.getDrawable();
            if(bmpDraw instanceof BitmapDrawable) {
               Bitmap bitmap = ((BitmapDrawable) bmpDraw).getBitmap();
               /* The default icons are shared, so they must not be recycled. */
               if (bitmap != null && !bitmap.isRecycled() && bitmap != defaultAudioIcon &&
                   bitmap != defaultFileIcon && bitmap != defaultNoIcon) {
                  
                  bitmap.recycle();
               }
            }
            image.setImageBitmap(null);
         } else {
            // Item i is in row (i+1)/2; odd items are on the left and even items on the right. For
            // example, item 4 is the right child of row 2.
            view = (ViewGroup) getChildAt((i + 1)/2);
            if(i % 2 == 0){
               view = (ViewGroup) view.getChildAt(1);
            }else{
               view = (ViewGroup) view.getChildAt(0);
            }
            
            // A missing right-hand child, as in a last row with one item, is skipped.
            if (view != null) {
               ImageView image = (ImageView)view.findViewById( com.lanlaza.app.bach.R.id.thumbnail_image );
               Drawable bmpDraw = image.getDrawable();

               if(bmpDraw instanceof BitmapDrawable) {
                  Bitmap bitmap = ((BitmapDrawable) bmpDraw).getBitmap();
                  /* The default icons are shared, so they must not be recycled. */
                  if (bitmap != null && !bitmap.isRecycled() && bitmap != defaultAudioIcon &&
                      bitmap != defaultFileIcon && bitmap != defaultNoIcon)
                  {
                     bitmap.recycle();
                  }
               }
               image.setImageBitmap(null);
            }
         }
      }
   }

   ItemActionListener listener;
   public final void setListener(ItemActionListener evt) {
      this.listener = evt;
   }

   /**
    * Finds the item's thumbnail slot and posts an image update for it on the handler. An item that
    * is not in the list, or a slot that is missing or not a ViewGroup, leaves the view unchanged.
    */
   public final void setContentNotToBePlayed(ContentInfo info) {
      VenusLog.debug(tag, "setContentNotToBePlayed()");
      
      if(this.contents != null) {
         int childCnt = getChildCount();
         ViewGroup view = null;
         // indexOf matches by equals, so the passed object must equal an element of contents.
         int idx = contents.indexOf(info);
         if(idx == -1)
            return;
         ImageView thumbImage = null;
         // Item 0 uses a different updater class than items in the two-item rows.
         if(idx == 0) {
            view = (ViewGroup) getChildAt(0);
            thumbImage = (ImageView) view.findViewById(com.lanlaza.app.bach.R.id.thumbnail_image);
            handler.post(new PreviewImageUpdater(this, thumbImage));
         } else {
            view = (ViewGroup) getChildAt((idx + 1)/2);
            if (view == null)
               return;
            
            if(idx % 2 == 0){
               if (view.getChildAt(1) instanceof ViewGroup) {
                  view = (ViewGroup) view.getChildAt(1);
               }else{
                  return;
               }
            }else{
               if (view.getChildAt(0) instanceof ViewGroup) {
                  view = (ViewGroup) view.getChildAt(0);
               }else{
                  return;
               }
            }
            thumbImage = (ImageView) view.findViewById(com.lanlaza.app.bach.R.id.thumbnail_image);
            handler.post(new PreviewImageRefresher(this, thumbImage));
         }
      }
   }
   
   // Records whether the observed position equals MainActivity.layoutMaxDx.
   @Override
   public void update(Observable observable, Object data) {
      // Notifications from any other Observable are ignored, and playbackActive is left as it was.
      if (observable instanceof PlaybackPosition) {
         int dx = ((PlaybackPosition)observable).getPosition();
         VenusLog.debug(tag, "update() : dx : " + dx);
         
         if (dx == MainActivity.layoutMaxDx)
            playbackActive = true;
         else
            playbackActive = false;
      }
   }
}
