package com.lanlaza.app.bach.widget;

/**
 * What a NexOneFingerController slot controls; the order matches its speedFactors.
 */
public enum ControlButtonType {
    FF_RW_BUTTON, SPEED_CONTROL_BUTTON, SOUND_CONTROL_BUTTON, SHADE_BUTTON
}
