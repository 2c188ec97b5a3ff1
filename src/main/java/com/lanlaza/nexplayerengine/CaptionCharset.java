/*
 * Maps integer charset codes 0 to 4 onto named constants; fromValue does a linear scan and yields
 * null for an unknown code such as 7.
 */
package com.lanlaza.nexplayerengine;

public enum CaptionCharset {
    UNICODE_UCS2(0),
    PRIVATE_1(1),
    PRIVATE_2(2),
    KSC_5601_1987(3),
    GB_2312_80(4);
    private int value;

    private CaptionCharset(int value) {
        this.value = value;
    }

    public static CaptionCharset fromValue(int value) {
        for (CaptionCharset charset : values()) {
            if (charset.value == value) {
                return charset;
            }
        }
        return null;
    }
}
