/*
 * Receives the highlighter lifecycle events that HighlighterBroker forwards one to one.
 */
package com.lanlaza.highlightbroker;

public abstract interface HighlightControl {
    public abstract void onStart();

    public abstract void onStop();

    public abstract void onError();

    public abstract void onRelease();
}
