/*
 * Activity base class that shows popups as separate windows added through the WindowManager, each
 * keyed by an int id that is stored with ViewPositioner.setX. showPopup adds a popup or re-lays it
 * out. A touch-up inside a popup brings it to the front, and one outside all popups hides them
 * all. The back key closes the topmost popup or, when none are shown, sends the listener the
 * previous page from PageHistory. Subclasses supply the popup views through createPopup, and
 * onCreate must run first so the WindowManager is set.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.lanlaza.app.bach.popplayer.PageHistory;
import com.lanlaza.app.logging.VenusLog;

public abstract class NexActivity extends FragmentActivity
{
  /**
   * Receives the previous page index when back is pressed with no popups shown.
   */
  private ItemIndexListener popupListener;
  private WindowManager windowManager;
  /**
   * One set of parameters is shared by all popups and overwritten before each add or update. Only
   * showPopup pushes entries and it creates this first, so it is non-null whenever the stack is
   * non-empty.
   */
  private WindowManager.LayoutParams layoutParams;
  private final String tag = "NexActivity";
  private final int duration = 1250;
  /**
   * When true, handlePopupTouch ignores all touches.
   */
  private boolean touchBlocked = false;
  private PageHistory pageHistory = new PageHistory();
  private PopupStack popupStack = new PopupStack();
  
  /**
   * Subclasses build the popup for the given id; showPopup then records the id on it.
   */
  protected abstract ViewPositioner createPopup(int paramInt);
  
  /**
   * Linear search by the id kept in getX; returns the first match, or null if none is found.
   */
  private ViewPositioner findPopup(int paramInt)
  {
    for (int i = 0; i < this.popupStack.size(); i++)
    {
      ViewPositioner localViewPositioner = this.popupStack.get(i);
      if (localViewPositioner.getX() == paramInt) {
        return localViewPositioner;
      }
    }
    return null;
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.windowManager = ((WindowManager)getSystemService("window"));
  }
  
  public final void showPopup(int paramInt)
  {
    ViewPositioner localViewPositioner = findPopup(paramInt);
    if (localViewPositioner == null)
    {
      // A new popup gets its id stored, is pushed on top, and is added as its own window.
      localViewPositioner = createPopup(paramInt);
      localViewPositioner.setVisible(true);
      localViewPositioner.setX(paramInt);
      this.popupStack.push(localViewPositioner);
      this.layoutParams = new WindowManager.LayoutParams();
      this.layoutParams.width = localViewPositioner.getWidth();
      this.layoutParams.height = localViewPositioner.getHeight();
      this.layoutParams.flags = 776;
      this.layoutParams.gravity = 51;
      this.layoutParams.x = localViewPositioner.getLeft();
      this.layoutParams.y = localViewPositioner.getTop();
      this.layoutParams.windowAnimations = 0;
      this.layoutParams.format = -3;
      this.windowManager.addView(localViewPositioner.getAnchor(), this.layoutParams);
      return;
    }
    // An existing popup is shown again and its window updated in place, so the same view is never
    // added twice.
    localViewPositioner.setVisible(true);
    this.layoutParams.width = localViewPositioner.getWidth();
    this.layoutParams.height = localViewPositioner.getHeight();
    this.layoutParams.flags = 776;
    this.layoutParams.gravity = 51;
    this.layoutParams.x = localViewPositioner.getLeft();
    this.layoutParams.y = localViewPositioner.getTop();
    this.layoutParams.windowAnimations = 0;
    this.layoutParams.format = -3;
    this.windowManager.updateViewLayout(localViewPositioner.getAnchor(), this.layoutParams);
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    // Popup handling runs before normal dispatch, so it sees every touch even when a child
    // consumes it. Exceptions from normal dispatch are caught and reported as not handled.
    handlePopupTouch(paramMotionEvent);
    boolean bool = false;
    try
    {
      bool = super.dispatchTouchEvent(paramMotionEvent);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return bool;
  }
  
  public final void handlePopupTouch(MotionEvent paramMotionEvent)
  {
    // Only a finger lift (ACTION_UP, 1) is handled, and only when popups exist and touches are not
    // blocked.
    if ((paramMotionEvent.getAction() != 1) || (this.popupStack.size() == 0) || (this.touchBlocked)) {
      return;
    }
    boolean touched = false;
    // Scans from the top of the stack down, so the topmost popup under the point wins.
    for (int k = this.popupStack.size() - 1; k >= 0; k--)
    {
      ViewPositioner localViewPositioner = this.popupStack.get(k);
      if (localViewPositioner.containsPoint((int)paramMotionEvent.getX(), (int)paramMotionEvent.getY(), getWindow().findViewById(android.R.id.content).getTop()))
      {
        // Bring the touched popup to the front by re-adding its view
        this.popupStack.moveToTop(localViewPositioner);
        // Removing and re-adding the window puts it above the other popup windows; updating the
        // layout alone would not change the order.
        this.windowManager.removeView(localViewPositioner.getAnchor());
        this.layoutParams.width = localViewPositioner.getWidth();
        this.layoutParams.height = localViewPositioner.getHeight();
        this.layoutParams.flags = 776;
        this.layoutParams.gravity = 51;
        this.layoutParams.x = localViewPositioner.getLeft();
        this.layoutParams.y = localViewPositioner.getTop();
        this.layoutParams.windowAnimations = 0;
        this.layoutParams.format = -3;
        this.windowManager.addView(localViewPositioner.getAnchor(), this.layoutParams);
        touched = true;
        break;
      }
    }
    // A lift outside every popup closes them all.
    if (!touched) {
      hideAllPopups();
    }
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is the back key.
    if (paramInt == 4)
    {
      VenusLog.debug("NexActivity", "BACK_KEY is pressed");
      if (this.popupStack.size() == 0)
      {
        // A previous page of -1 means there is none, so the key falls through to default handling.
        int previousPopup = this.pageHistory.getPreviousPage();
        if ((previousPopup != -1) && (this.popupListener != null))
        {
          this.popupListener.onIndexSelected(previousPopup);
          return true;
        }
      }
      else if (this.popupStack.size() > 0)
      {
        // The topmost popup is closed by its id, and the key is consumed.
        hidePopup(this.popupStack.peek().getX());
        return true;
      }
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  public final boolean isStackEmpty()
  {
    return this.popupStack.size() <= 0;
  }
  
  public final void hidePopup(int paramInt)
  {
    // Unknown ids and an empty stack are ignored.
    if ((this.popupStack.size() == 0) || (findPopup(paramInt) == null)) {
      return;
    }
    this.windowManager.removeView(findPopup(paramInt).getAnchor());
    int i = 0;
    // Every entry with the id is marked hidden and removed; showPopup never pushes a second entry
    // for an id that is present.
    while (i < this.popupStack.size())
    {
      ViewPositioner localViewPositioner = this.popupStack.get(i);
      if (localViewPositioner.getX() == paramInt)
      {
        localViewPositioner.setVisible(false);
        this.popupStack.remove(i);
      }
      i++;
    }
  }
  
  public final void hideAllPopups()
  {
    // Ids are copied first because hidePopup changes the stack; they are then hidden from the top
    // down.
    int[] arrayOfInt = new int[this.popupStack.size()];
    for (int i = 0; i < arrayOfInt.length; i++) {
      arrayOfInt[i] = this.popupStack.get(i).getX();
    }
    for (int i = arrayOfInt.length - 1; i >= 0; i--) {
      hidePopup(arrayOfInt[i]);
    }
  }
  
  public final int getStatusBarHeight()
  {
    Rect localRect = new Rect();
    getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
    // The top of the visible display frame is taken as the status bar height.
    return localRect.top;
  }
  
  public final int getTitleBarHeight()
  {
    // For example, a content top of 123 with a status bar of 75 gives 48.
    return getWindow().findViewById(android.R.id.content).getTop() - getStatusBarHeight();
  }
  
  public final void setPopupMode(int paramInt)
  {
    // Only modes 1 and 6 are recorded in the page history; all other values are ignored.
    if ((paramInt == 1) || (paramInt == 6)) {
      this.pageHistory.setCurrentPage(paramInt);
    }
  }
  
  public final int getPopupMode()
  {
    return this.pageHistory.getPreviousPage();
  }
  
  public final int getPopupFlags()
  {
    return this.pageHistory.peekLastPage();
  }
  
  public final void setPopupListener(ItemIndexListener paramItemIndexListener)
  {
    this.popupListener = paramItemIndexListener;
  }
  
  public final void setTouchBlocked(boolean paramBoolean)
  {
    this.touchBlocked = paramBoolean;
  }
  
  public final boolean isTouchBlocked()
  {
    return this.touchBlocked;
  }
}
