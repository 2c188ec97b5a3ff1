/*
 * Maps font style codes 0 to 3 onto named constants; fromValue scans the typed values array and
 * returns null for any other code, such as -1.
 */
package com.lanlaza.nexplayerengine;

public enum CaptionFontStyle {
    Default(0),
    Normal(1),
    Italic(2),
    Oblique(3);
    private int value;

    private CaptionFontStyle(int value) {
        this.value = value;
    }

    public static CaptionFontStyle fromValue(int value) {
        CaptionFontStyle[] values = values();
        int i = values.length;
        for (int j = 0; j < i; j++) {
            CaptionFontStyle style = values[j];
            if (style.value == value) {
                return style;
            }
        }
        return null;
    }
}
