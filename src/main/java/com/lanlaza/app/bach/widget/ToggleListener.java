package com.lanlaza.app.bach.widget;

/**
 * Change listener of a NexUXToggleButton.
 */
public interface ToggleListener {
}
