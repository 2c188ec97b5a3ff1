/*
 * Plain holder that pairs a string key with a long expiresAt value.
 */
package com.lanlaza.nexplayerengine;

public final class TimedEntry {
    long expiresAt;
    String key;
}
