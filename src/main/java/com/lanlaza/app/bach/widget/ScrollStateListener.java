package com.lanlaza.app.bach.widget;

/**
 * Scroll states of NexScrollView: 0 finger down, 1 drag past the dead zone, 2 scrolling stopped
 * or the bottom reached.
 */
public interface ScrollStateListener {
    void onScrollState(int state);
}
