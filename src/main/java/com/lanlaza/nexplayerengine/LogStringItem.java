package com.lanlaza.nexplayerengine;

/**
 * One character cell of a caption line, as LineCharUnit keeps them.
 */
public final class LogStringItem {
}
