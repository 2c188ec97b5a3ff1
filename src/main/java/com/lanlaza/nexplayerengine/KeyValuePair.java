/*
 * Holds one string key and its string value; both may be null.
 */
package com.lanlaza.nexplayerengine;

final class KeyValuePair {
    String key;
    String value;

    KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
