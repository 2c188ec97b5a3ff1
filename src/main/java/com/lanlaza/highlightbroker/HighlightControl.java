package com.lanlaza.highlightbroker;

/**
 * Receives the events that HighlighterBroker forwards one to one.
 */
public abstract interface HighlightControl {
    public abstract void onStart2();

    public abstract void onStop();

    public abstract void onError3();

    public abstract void onRelease();
}
