/*
 * Holds red, green and blue channel ints with no range checking.
 */
package com.lanlaza.nexplayerengine;

public final class RgbTriple {
    int blue;
    int green;
    int red;
}
