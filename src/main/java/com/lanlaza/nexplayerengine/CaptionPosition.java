/*
 * Holds a caption's row, column, indent and tab offset, all starting at zero, and the owning
 * caption.
 */
package com.lanlaza.nexplayerengine;

public final class CaptionPosition {
    int row;
    int column;
    int indent;
    int tabOffset;
    final NexClosedCaption owner;

    CaptionPosition(NexClosedCaption caption) {
        this.owner = caption;
        this.row = 0;
        this.column = 0;
        this.indent = 0;
        this.tabOffset = 0;
    }
}
