package com.lanlaza.app.bach.widget;

/**
 * Play/pause button of a NexOneFingerController: show = play, hide = pause.
 */
public interface StateListener {
    void show();

    void hide();
}
