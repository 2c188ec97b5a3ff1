package com.lanlaza.app.bach.widget;

/**
 * Direction a NexScrollView gesture is locked to.
 */
enum ScrollDirection {
    NONE, HORIZONTAL, VERTICAL
}
