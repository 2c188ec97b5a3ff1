package com.lanlaza.app.bach.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * One floating popup of a NexActivity: its view, its place and size on the screen, and its id (x).
 */
public final class ViewPositioner {

    private final Context context;
    private View anchor;
    private int left;
    private int top;
    private int width;
    private int height;
    private int x;
    private Alignment horizontalAlign;
    private Alignment verticalAlign;

    public ViewPositioner(Context context) {
        this.context = context;
    }

    public View getAnchor() {
        return anchor;
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public int getLeft() {
        if (horizontalAlign == Alignment.CENTER) {
            return (screen().widthPixels - width) / 2;
        }
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        if (verticalAlign == Alignment.CENTER) {
            return (screen().heightPixels - height) / 2;
        }
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** The popup id. */
    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    /** Nothing reads the visibility; NexActivity adds and removes the view itself. */
    public void setVisible(boolean visible) {
    }

    public void setHorizontalAlign(Alignment align) {
        this.horizontalAlign = align;
    }

    public void setVerticalAlign(Alignment align) {
        this.verticalAlign = align;
    }

    /**
     * Whether a touch at (x, y) of the content view falls on this popup; contentTop is the
     * content view's top on the screen.
     */
    public boolean containsPoint(int x, int y, int contentTop) {
        int screenY = y + contentTop;
        int l = getLeft();
        int t = getTop();
        return x >= l && x < l + width && screenY >= t && screenY < t + height;
    }

    private DisplayMetrics screen() {
        return context.getResources().getDisplayMetrics();
    }
}
