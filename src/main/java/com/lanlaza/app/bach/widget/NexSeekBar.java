/*
 * Draws a custom seek bar entirely in onDraw. Across the vertical middle it draws a background
 * line, a progress line and a thicker secondary-progress line, then writes the current and total
 * time as text below the bar. On top of that come colored highlight ranges, a selection range with
 * its A and B marker images, bookmark images and last the thumb image. Every marker is mapped to
 * pixels as value / getMax() * width, so all of them share the scale of getProgress(). Highlight
 * and bookmark setters redraw at once, while the selection and focus setters only store values
 * that show on the next draw.
 */
package com.lanlaza.app.bach.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.nplayer.Bookmark;
import com.lanlaza.app.bach.nplayer.HighLight;

import java.util.ArrayList;

public class NexSeekBar extends SeekBar {

	/**
	 * Namespace under which every custom XML attribute is looked up in readAttributes; layouts
	 * must declare the same namespace for their values to be read.
	 */
	private final String schemaUri = "http://com.pelvelia.nexux/schema";

	private int textHeight;// Text height of textSize
	/**
	 * Written at the start of each onDraw. drawHighLights and drawBookmarks read cachedWidth and
	 * cachedHeight, so they only have valid sizes when called from onDraw after these assignments.
	 */
	private int cachedLeft, cachedTop, cachedRight, cachedBottom, cachedWidth,
			cachedHeight;
	// 설정하지 않았을때 기본값
	private final int noValue = -1;

	private Paint paint;

	/**
	 * progressImage and secondaryProgressImage hold ARGB colors that go straight to
	 * Paint.setColor, not resource ids.
	 */
	private int backgroundColor, progressImage, secondaryProgressImage;

	/**
	 * Selection ends in progress units, where -1 means unset; setSelectionEnd puts the two in
	 * order.
	 */
	private int selectionStart = -1, selectionEnd = -1;

	private int bookmarkNum, highLightNum;

	/**
	 * Thumb bitmaps as resource ids; onDraw picks one by the focused flag and draws no thumb for
	 * -1.
	 */
	private int progressPointImage, progressPointImageWhenFocused;

	/**
	 * Images drawn at the selection start (A) and end (B); -1 skips that image.
	 */
	private int repeatImageA, repeatImageB;
	
	/**
	 * Untyped lists that are cast in the draw methods: bookmarks must hold Bookmark objects and
	 * highLights HighLight objects, or drawing throws ClassCastException.
	 */
	private ArrayList bookmarks;
	
	private ArrayList highLights;
	
	private int bookmarkImageRes;
	
	private final String tag = "NexSeekBar";

	// Initial values
	private final int barThickness = (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
	/**
	 * These pixel sizes are converted from dp once per instance; at density 2, barThickness is 16
	 * px, this stroke 6 px and the text size 28 px.
	 */
	private final int thinStrokeWidth = (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
	private final int textSizePx = (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
	private int[] defaultColors = { Color.BLUE, Color.GREEN, Color.YELLOW };

	/**
	 * Selects which thumb image onDraw uses.
	 */
	private boolean focused = false;

	public NexSeekBar(Context context) {
		super(context);
		// A null attribute set makes readAttributes apply the built-in defaults.
		readAttributes(null);
	}

	public NexSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
		
	}

	public NexSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	/**
	 * Creates the shared paint and empty marker lists, so it must run in every constructor before
	 * any draw. Colors are read as plain ints and images as resource ids. Without attributes it
	 * applies the same defaults that the attribute lookups fall back to.
	 */
	private void readAttributes(AttributeSet attrs) {	
		paint = new Paint();
		bookmarks = new ArrayList();
		highLights = new ArrayList();
		
		if (attrs == null) {
			bookmarkNum = 3;
			highLightNum = 3;
			progressPointImage = noValue;
			progressPointImageWhenFocused = noValue;
			progressImage = 0x77FFA500;
			secondaryProgressImage = 0x00000000;
			backgroundColor = Color.WHITE;
			bookmarkImageRes = -1;
			repeatImageA = -1;
			repeatImageB = -1;
			return;
		}
		
        bookmarkNum = attrs.getAttributeIntValue(schemaUri, "bookmarkNum", 3);
        highLightNum = attrs.getAttributeIntValue(schemaUri, "highLightNum", 3);
		progressPointImage = attrs.getAttributeResourceValue(schemaUri, "progressPointImage", noValue);
		progressPointImageWhenFocused = attrs.getAttributeResourceValue(schemaUri, "progressPointImageWhenFocused", noValue);

		progressImage = attrs.getAttributeIntValue(schemaUri, "progressImage", 0x77FFA500);
		secondaryProgressImage = attrs.getAttributeIntValue(schemaUri, "secondaryProgressImage", 0x00000000);
		backgroundColor = attrs.getAttributeIntValue(schemaUri, "seekbarBackground", Color.WHITE);
		bookmarkImageRes=attrs.getAttributeResourceValue(schemaUri, "bookmarkImage", -1);
		repeatImageA = attrs.getAttributeResourceValue(schemaUri, "repeatImageA", -1);
		repeatImageB = attrs.getAttributeResourceValue(schemaUri, "repeatImageB", -1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only width and height drive the layout, because the canvas is in view-local coordinates
		// with its origin at the top-left.
		final int left = getLeft();
		final int top = getTop();
		final int right = getRight();
		final int bottom = getBottom();
		final int width = getWidth();
		final int height = getHeight();

		/**
		 * Save for re-used variable
		 */
		cachedLeft = left;
		cachedTop = top;
		cachedRight = right;
		cachedBottom = bottom;
		cachedWidth = width;
		cachedHeight = height;

		Paint paint = this.paint;

		//text height(minimum text: "000")
		Rect text = new Rect();
		paint.getTextBounds("000", 0, "000".length(), text);	
		textHeight = text.height();

		//Set background
		paint.setColor(backgroundColor);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(thinStrokeWidth);
		
		// With FILL_AND_STROKE, the stroke width sets how thick each horizontal line is.
		canvas.drawLine(0, height / 2, width,
				height / 2, paint);
		//Draw play seekbar graph
		paint.setColor(progressImage);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(thinStrokeWidth);
		// Progress 30 of a max of 120 on a 600 px view gives 30 / 120 * 600 = 150 px. The float
		// cast keeps the ratio from truncating to 0.
		int progress = (int) ((((float) getProgress()) / getMax()) * width);
		canvas.drawLine(0, height / 2, progress,
				height / 2, paint);
		//draw secondary progress.
		paint.setColor(secondaryProgressImage);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(barThickness);
		progress = (int) ((((float) getSecondaryProgress()) / getMax()) * width);
		canvas.drawLine(0, height / 2, progress, height / 2, paint);
		
		//Draw timeline
		paint = this.paint;
		Rect bounds = new Rect();	
		// Both labels come from the same progress scale through BasePlayer.formatTime, so progress
		// and max must be in the unit that method expects.
		String currentTime = BasePlayer.formatTime((long) getProgress());
		String totalTime = BasePlayer.formatTime((long) getMax());
		
		paint.setStrokeWidth(3);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(textSizePx);
		paint.setColor(Color.WHITE);
			
		paint.getTextBounds(currentTime, 0, currentTime.length(), bounds);
		// The baseline sits below the bar at center + half the bar + text height + 5. With height
		// 100, a 16 px bar and 20 px text, that is 50 + 8 + 20 + 5 = 83.
		canvas.drawText(currentTime, 0, height / 2 + barThickness / 2 + bounds.height() + 5, paint);

		paint.getTextBounds(totalTime, 0, totalTime.length(), bounds);
		// The total is right-aligned 2 px from the edge: on a 600 px view, 80 px of text starts at
		// 518.
		canvas.drawText(totalTime, width - bounds.width() - 2, height/2 + barThickness / 2 + bounds.height() + 5, paint);

	
		//draw highlights
		drawHighLights(canvas, this.paint);

		// Draw selection
		paint = this.paint;

		// The range is filled only when both ends are set. The locals shadow the fields and hold
		// pixel positions.
		if (selectionStart != -1 && selectionEnd != -1) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(barThickness);
			paint.setColor(0xFF1E90FF);
			final int selectionStart = (int) ((((float) this.selectionStart) / getMax()) * width);
			final int selectionEnd = (int) ((((float) this.selectionEnd) / getMax()) * width);
			canvas.drawLine(selectionStart, height / 2, selectionEnd,
					height / 2, paint);
		}

		//draw repeat A
		if (selectionStart != -1 && repeatImageA != -1){
			// Each marker is decoded from resources on every draw, centered on its pixel position,
			// with its top 3dp above the thick bar. The A marker needs only a start, so it shows
			// as soon as a start is set.
			final Bitmap singleBookmarkImage = BitmapFactory.decodeResource(getResources(), repeatImageA);
			final int selectionStart = (int) ((((float) this.selectionStart) / getMax()) * width);
			canvas.drawBitmap(singleBookmarkImage, selectionStart - singleBookmarkImage.getWidth()/2, height/2 - barThickness/2 - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()), paint);			
		}
		
		//draw repeat B        
		if (selectionEnd != -1 && repeatImageB != -1){
			// Likewise, the B marker needs only an end.
			final Bitmap singleBookmarkImage = BitmapFactory.decodeResource(getResources(), repeatImageB);
			final int selectionEnd = (int) ((((float) this.selectionEnd) / getMax()) * width);
			canvas.drawBitmap(singleBookmarkImage, selectionEnd - singleBookmarkImage.getWidth()/2, height/2 - barThickness/2 - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()), paint);								
		}

		//draw bookmarks
		drawBookmarks(canvas, this.paint);
		
		//draw seekbar point.
		paint = this.paint;

		// The thumb x uses a shortened track scaled by progress / max, then shifts left by the
		// bitmap width / 2.3. For a 600 px view, a 40 px bitmap and half progress: (600 - 40/8) *
		// 0.5 = 297, minus 17 gives 280. The thumb is centered vertically.
		if (focused) {
			if(progressPointImageWhenFocused != -1){
				//Draw bitmap when focused
				Bitmap progressPointBitmap = BitmapFactory.decodeResource(getResources(), progressPointImageWhenFocused);
				//Added position bitmap width/8 for exact position
				canvas.drawBitmap(progressPointBitmap, (int)((width - (progressPointBitmap.getWidth() / 8)) * ((float) getProgress() / getMax())) - (int) (progressPointBitmap.getWidth() / 2.3), (height / 2) - (progressPointBitmap.getHeight() / 2), paint);
			}
		}else{
			if(progressPointImage != -1){
				//Draw bitmap when not focused
				Bitmap progressPointBitmap = BitmapFactory.decodeResource(getResources(), progressPointImage);
				canvas.drawBitmap(progressPointBitmap, (int)((width - (progressPointBitmap.getWidth() / 8)) * ((float) getProgress() / getMax())) - (int) (progressPointBitmap.getWidth() / 2.3), (height / 2) - (progressPointBitmap.getHeight() / 2), paint);
			}
		}
	}


	/**
	 * Works only during onDraw because it reads the cached sizes. Each highlight with both ends
	 * set is filled in its own color at bar thickness. White 5 px bracket ticks then mark
	 * whichever ends are set, so a highlight with only a start shows just its opening bracket.
	 */
	private void drawHighLights(Canvas canvas, Paint paint) {
		if (highLights != null && highLights.size() > 0) {
			for (Object element : highLights) {
				HighLight highLight = (HighLight) element;
				
				if (highLight.getStartPosition()!= -1 && highLight.getEndPosition()!= -1){
					paint.setStyle(Paint.Style.FILL_AND_STROKE);
					paint.setStrokeWidth(barThickness);
					paint.setColor(highLight.getColor());
					final int startPosition = (int) ((((float) highLight.getStartPosition()) / getMax()) * cachedWidth);
					final int endPosition = (int) ((((float) highLight.getEndPosition()) / getMax()) * cachedWidth);
					canvas.drawLine(startPosition, cachedHeight / 2, endPosition, cachedHeight / 2, paint);					
				}
				
				if (highLight.getStartPosition()!= -1){
					paint.setColor(Color.WHITE);
					// Each bracket is three 2 px lines, top, vertical and bottom, spanning the
					// bar's thickness and opening rightward from the start.
					paint.setStrokeWidth(2);
					int startPosition = (int) ((((float) highLight.getStartPosition()) / getMax()) * cachedWidth);
					canvas.drawLine(startPosition, cachedHeight / 2 - barThickness / 2, startPosition + 5, cachedHeight / 2 - barThickness / 2, this.paint);
					canvas.drawLine(startPosition, cachedHeight / 2 - barThickness / 2, startPosition, cachedHeight / 2 + barThickness / 2, this.paint);
					canvas.drawLine(startPosition, cachedHeight / 2 + barThickness / 2, startPosition + 5, cachedHeight / 2 + barThickness / 2, this.paint);
				}
				
				if (highLight.getEndPosition()!= -1){
					int endPosition = (int) ((((float) highLight.getEndPosition()) / getMax()) * cachedWidth);
					// The closing bracket mirrors the opening one, with its short lines reaching
					// left from the end.
					canvas.drawLine(endPosition - 5, cachedHeight / 2 - barThickness / 2, endPosition, cachedHeight / 2 - barThickness / 2, this.paint);
					canvas.drawLine(endPosition, cachedHeight / 2 - barThickness / 2, endPosition, cachedHeight / 2 + barThickness / 2, this.paint);
					canvas.drawLine(endPosition - 5, cachedHeight / 2 + barThickness / 2, endPosition, cachedHeight / 2 + barThickness / 2, this.paint);
				}
			}
		}
	}

	/**
	 * Draws nothing without a bookmark image. The image is decoded once per draw and scaled to
	 * 80%, for example 50x40 to 40x32. The full-size copy is recycled, and the scaled copy is
	 * shared by every bookmark and recycled after the loop.
	 */
	private void drawBookmarks(Canvas canvas, Paint paint) {
		if (bookmarks != null && bookmarks.size() > 0 && bookmarkImageRes != -1) {
			Bitmap bookmarkImage = BitmapFactory.decodeResource(getResources(), bookmarkImageRes);
			Bitmap singleBookmarkImage = Bitmap.createScaledBitmap(bookmarkImage, (int)(bookmarkImage.getWidth() * 0.8f), (int)(bookmarkImage.getHeight() * 0.8f), false);
			bookmarkImage.recycle();
			for (Object element : bookmarks) {
				Bookmark bookmark = (Bookmark) element;
				int position = (int) ((((float) (bookmark.getPosition())) / getMax()) * cachedWidth);
				// Each image is centered on its position, with its bottom edge 7dp below the top
				// of the thick bar so it overlaps the bar.
				canvas.drawBitmap(singleBookmarkImage, position - singleBookmarkImage.getWidth()/2, cachedHeight / 2 - barThickness / 2 - singleBookmarkImage.getHeight() + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()), paint);
			}
			singleBookmarkImage.recycle();
		}
	}

	/**
	 * @param focused
	 *            the focused to set
	 */
	public final void setFocused(boolean focused) {
		// Does not redraw; call invalidate for the thumb change to show.
		this.focused = focused;
	}

	/**
	 * A null list is ignored and the current highlights stay. The field keeps the caller's list
	 * object itself, so later changes to it appear on the next redraw.
	 */
	public final void setHighLights(ArrayList input) {
		if (input!=null){
		this.highLights = input;
		invalidate();
		}
	}
	
	/**
	 * Unlike setHighLights, this accepts null, which drawBookmarks treats as no bookmarks.
	 */
	public final void setBookmarks(ArrayList input) {
		this.bookmarks = input;
		invalidate();
	}

	/**
	 * @param selectionStart
	 *            the selectionStart to set
	 */
	public final void setSelectionStart(int selectionStart) {
		// Stores the value without any ordering or redraw.
		this.selectionStart = selectionStart;
	}

	/**
	 * @param selectionEnd
	 *            the selectionEnd to set
	 */
	public final void setSelectionEnd(int selectionEnd) {
		// Ordering happens only here, so set the start first: start 80 then end 20 leaves start 20
		// and end 80. While the start is still -1, no swap happens. No redraw is requested.
		this.selectionEnd = selectionEnd;
		
		// swapping
		if (this.selectionStart > this.selectionEnd) {
			int temp = this.selectionStart;
			this.selectionStart = this.selectionEnd;
			this.selectionEnd = temp;
		}
		
	}
	
	/**
	 * @return the selectionStart
	 */
	public final int getSelectionStart() {
		return selectionStart;
	}

	/**
	 * @return the selectionEnd
	 */
	public final int getSelectionEnd() {
		return selectionEnd;
	}
	
	/**
	 * Both ends return to -1, which hides the range and both A/B markers on the next draw; no
	 * redraw is requested here.
	 */
	public final void clearSelection() {
		/*
		 * Reset to "no selection"
		 */
		selectionStart = noValue;
		selectionEnd = noValue;
	}
}
