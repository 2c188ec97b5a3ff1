/*
 * Image view that shows locale-dependent ad images through a handler, two runnables and a loader
 * thread, and fades in over 1 second. init builds two states labelled "dialog" and "webview", each
 * holding a drawable id. It then creates whichever tasks are missing and sets a click listener.
 * Detaching, or calling stopAdTasks, cancels the queued runnables, drops them and interrupts a
 * live loader. Attaching again after that reruns init.
 */
package com.lanlaza.app.bach.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.share.common.ShareKey;
import com.lanlaza.app.share.common.ShareType;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class NexAdImageView
  extends ImageView
{
  Dialog dialog;
  AlphaAnimation fadeIn;
  /**
   * Created in init; both runnables are removed from it on detach or stop.
   */
  Handler handler;
  Thread changingThread;
  Runnable updateTask;
  /**
   * A null runnable or thread means "not created"; init builds only the null ones.
   */
  Runnable placeholderTask;
  private final String tag = "NexAdImageView";
  private final String schema = "http://ui.example/schema";
  private int[] adImages = { R.drawable.ad, R.drawable.ad2, R.drawable.ad_eng, R.drawable.ad_jpn, R.drawable.ad2_jpn };
  /**
   * Set to 1 by markDialogShown; starts at 0.
   */
  int dialogShown = 0;
  
  public NexAdImageView(Context paramContext)
  {
    super(paramContext);
    init(paramContext);
  }
  
  public NexAdImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init(paramContext);
  }
  
  public NexAdImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init(paramContext);
  }
  
  static void markDialogShown(NexAdImageView paramNexAdImageView)
  {
    paramNexAdImageView.dialogShown = 1;
  }
  
  public final void init(Context paramContext)
  {
    this.handler = new Handler();
    ItemState[] states = new ItemState[3];
    states[0] = new ItemState();
    states[1] = new ItemState();
    states[0].setLabel("dialog");
    // The language code is uppercased under Locale.US so the matches do not depend on the device
    // locale's casing rules. For example, "ja" becomes "JA" and selects ad_jpn and ad2_jpn; any
    // unmatched language gets ad_eng and ad2.
    String str = Locale.getDefault().getLanguage().toUpperCase(Locale.US);
    if ((str.equals("KO")) || (str.equals("KR")))
    {
      states[0].setCount(this.adImages[0]);
      states[1].setCount(this.adImages[1]);
    }
    else if ((str.equals("JA")) || (str.equals("JP")))
    {
      states[0].setCount(this.adImages[3]);
      states[1].setCount(this.adImages[4]);
    }
    else
    {
      states[0].setCount(this.adImages[2]);
      states[1].setCount(this.adImages[1]);
    }
    states[1].setLabel("webview");
    // One-second fade-in set as the view's animation.
    this.fadeIn = new AlphaAnimation(0.0F, 1.0F);
    this.fadeIn.setDuration(1000L);
    setAnimation(this.fadeIn);
    // The null checks keep existing runnables when init runs again.
    if (this.updateTask == null) {
      this.updateTask = new AdImageUpdateTask(this, states);
    }
    if (this.placeholderTask == null) {
      this.placeholderTask = new AdImagePlaceholder(this, states);
    }
    "0000".equals("0011");
    // A loader thread is started only when none is held.
    if (this.changingThread == null)
    {
      this.changingThread = new AdImageLoadThread(this);
      this.changingThread.start();
    }
    HashMap map = new HashMap<>();
    map.put(ShareKey.TYPE, ShareType.TEXT);
    map.put(ShareKey.TEXT, "test");
    setOnClickListener(new AdClickListener(this, paramContext));
  }
  
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // updateTask is null only after a detach or stop, so this rebuilds the tasks when the view is
    // reattached.
    if (this.updateTask == null) {
      // A loader thread that already finished is still held; drop it so init starts a new one.
      this.changingThread = null;
      init(getContext());
    }
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    VenusLog.debug("NexAdImageView", "onDetachedFromWindow() : mChangingThread : " + this.changingThread);
    // Callbacks are removed before the fields are nulled; after that, queued runnables could no
    // longer be named for removal.
    this.handler.removeCallbacks(this.updateTask);
    this.handler.removeCallbacks(this.updateTask, null);
    this.handler.removeCallbacks(this.placeholderTask);
    this.handler.removeCallbacks(this.placeholderTask, null);
    if (this.updateTask != null) {
      this.updateTask = null;
    }
    if (this.placeholderTask != null) {
      this.placeholderTask = null;
    }
    // Only a live thread is interrupted and dropped; a finished one stays held until
    // onAttachedToWindow clears it.
    if ((this.changingThread != null) && (this.changingThread.isAlive()))
    {
      this.changingThread.interrupt();
      this.changingThread = null;
    }
    super.onDetachedFromWindow();
  }
  
  /**
   * Same cleanup as on detach, for stopping the ad while the view stays attached.
   */
  public final void stopAdTasks()
  {
    this.handler.removeCallbacks(this.updateTask);
    this.handler.removeCallbacks(this.updateTask, null);
    this.handler.removeCallbacks(this.placeholderTask);
    this.handler.removeCallbacks(this.placeholderTask, null);
    if (this.updateTask != null) {
      this.updateTask = null;
    }
    if (this.placeholderTask != null) {
      this.placeholderTask = null;
    }
    if ((this.changingThread != null) && (this.changingThread.isAlive()))
    {
      this.changingThread.interrupt();
      this.changingThread = null;
    }
  }
  
  public static void shareAd(Context paramContext, HashMap paramHashMap, String paramString)
  {
    Intent localIntent = new Intent("android.intent.action.SEND");
    localIntent.setFlags(268435456);
    // The type entry picks the extras: TEXT adds the text entry, and FILE or STREAM adds a file
    // Uri built from the PATH entry.
    String type = ((String)paramHashMap.get(ShareKey.TYPE)).toString();
    if (type != null)
    {
      localIntent.setType(type);
      if (type.equals(ShareType.TEXT)) {
        localIntent.putExtra("android.intent.extra.TEXT", ((String)paramHashMap.get(ShareKey.TEXT)).toString());
      }
      if ((type.equals(ShareType.FILE)) || (type.equals(ShareType.STREAM))) {
        localIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(((String)paramHashMap.get(ShareKey.PATH)).toString())));
      }
      // Limits the send to the given package, then shows it through a chooser.
      localIntent.setPackage(paramString);
      paramContext.startActivity(Intent.createChooser(localIntent, "Error"));
    }
  }
}
