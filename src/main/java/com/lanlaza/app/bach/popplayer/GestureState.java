/*
 * Names six gesture states: no gesture, scrolling or not, then brightness, volume, speed and seek.
 */
package com.lanlaza.app.bach.popplayer;

enum GestureState {
    NONE_NOT_SCROLLING,
    NONE_SCROLLING,
    BRIGHTNESS,
    VOLUME,
    SPEED,
    SEEK
}
