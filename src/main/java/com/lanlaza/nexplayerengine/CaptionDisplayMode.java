/*
 * Maps display mode codes 0 to 4 onto named constants; fromValue walks every constant in order and
 * returns null when no code matches, for example 5.
 */
package com.lanlaza.nexplayerengine;

public enum CaptionDisplayMode {
    None(0),
    RollUp(1),
    PopOn(2),
    PaintOn(3),
    Text(4);
    private int value;

    private CaptionDisplayMode(int value) {
        this.value = value;
    }

    public static CaptionDisplayMode fromValue(int value) {
        Object[] values = values();
        int i = values.length;
        for (int j = 0; j < i; j++) {
            CaptionDisplayMode mode = (CaptionDisplayMode) values[j];
            if (mode.value == value) {
                return mode;
            }
        }
        return null;
    }
}
