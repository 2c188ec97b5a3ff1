/*
 * Maps size unit codes 0 to 4 onto named units; fromValue returns the first constant whose code
 * matches, or null for anything else, such as 9.
 */
package com.lanlaza.nexplayerengine;

public enum CaptionSizeUnit {
    Default(0),
    percent(1),
    px(2),
    em(3),
    c(4);
    private int value;

    private CaptionSizeUnit(int value) {
        this.value = value;
    }

    public static CaptionSizeUnit fromValue(int value) {
        Object[] values = values();
        int i = values.length;
        for (int j = 0; j < i; j++) {
            CaptionSizeUnit unit = (CaptionSizeUnit) values[j];
            if (unit.value == value) {
                return unit;
            }
        }
        return null;
    }
}
