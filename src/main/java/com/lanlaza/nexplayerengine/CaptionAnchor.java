/*
 * Maps the integer anchor codes 0 to 3 onto named anchors; fromValue scans every constant and
 * returns null for any code it does not know, such as 4.
 */
package com.lanlaza.nexplayerengine;

public enum CaptionAnchor {
    Default(0),
    Before(1),
    Center(2),
    After(3);
    private int value;

    private CaptionAnchor(int value) {
        this.value = value;
    }

    public static CaptionAnchor fromValue(int value) {
        Object[] values = values();
        int i = values.length;
        for (int j = 0; j < i; j++) {
            CaptionAnchor anchor = (CaptionAnchor) values[j];
            if (anchor.value == value) {
                return anchor;
            }
        }
        return null;
    }
}
