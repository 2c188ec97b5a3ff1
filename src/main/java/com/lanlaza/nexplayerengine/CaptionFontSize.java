/*
 * Pairs a caption font size with its unit, converting the unit code through
 * CaptionSizeUnit.fromValue; an unknown code leaves unit null.
 */
package com.lanlaza.nexplayerengine;

public final class CaptionFontSize {
    int size;
    CaptionSizeUnit unit;
    final NexClosedCaption owner;

    private CaptionFontSize(NexClosedCaption owner, int size, int unitType) {
        this.owner = owner;
        this.size = size;
        this.unit = CaptionSizeUnit.fromValue(unitType);
    }

    CaptionFontSize(NexClosedCaption owner, int size, int unitType, byte b) {
        this(owner, size, unitType);
    }
}
