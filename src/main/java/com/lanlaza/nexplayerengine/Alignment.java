/*
 * Maps integer codes 0 to 5 to alignment constants; fromValue scans every constant and returns
 * null when no code matches.
 */
package com.lanlaza.nexplayerengine;

public enum Alignment {
    Default(0),
    Start(1),
    Left(2),
    Center(3),
    Right(4),
    End(5);

    private int value;

    private Alignment(int i) {
        this.value = i;
    }

    public static Alignment fromValue(int i) {
        for (Alignment alignment : values()) {
            if (alignment.value == i) {
                return alignment;
            }
        }
        return null;
    }
}
