package com.lanlaza.app.bach.widget;

/**
 * Told of drags on the scale slot of a NexOneFingerController (value signed by direction), and of
 * the finger's release.
 */
public interface DragListener {
    void onDrag(ControlButton control, float value);

    void reset();
}
