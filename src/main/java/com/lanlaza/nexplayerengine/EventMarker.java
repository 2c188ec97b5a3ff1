package com.lanlaza.nexplayerengine;

/**
 * Marker interface.
 */
public interface EventMarker {
}
