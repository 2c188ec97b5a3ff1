package com.lanlaza.app.bach.widget;

/**
 * Side of a RectangleDrawable that carries the pointer.
 */
public enum Side {
    LEFT, TOP
}
