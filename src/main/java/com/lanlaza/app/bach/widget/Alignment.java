package com.lanlaza.app.bach.widget;

/**
 * Placement of a floating popup on the screen (ViewPositioner).
 */
public enum Alignment {
    CENTER
}
