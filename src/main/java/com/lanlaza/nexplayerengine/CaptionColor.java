/*
 * Ties each numeric caption color code to two packed color ints: a primary from getColor and a
 * secondary from getSecondaryColor. Each semitransparent entry shares its primary with the opaque
 * entry before it and differs only in the secondary.
 */
package com.lanlaza.nexplayerengine;

public enum CaptionColor {
    WHITE(0, -1, -1118482),
    WHITE_SEMITRANS(1, -1, 2013265919),
    GREEN(2, -16711936, -16746752),
    GREEN_SEMITRANS(3, -16711936, 1996553984),
    BLUE(4, -16776961, -16777097),
    BLUE_SEMITRANS(5, -16776961, 1996488959),
    CYAN(6, -16711681, -16746633),
    CYAN_SEMITRANS(7, -16711681, 1996554239),
    RED(8, -65536, -8978432),
    RED_SEMITRANS(9, -65536, 2013200384),
    YELLOW(10, -256, -8947968),
    YELLOW_SEMITRANS(11, -256, 2013265664),
    MAGENTA(12, -65281, -8978313),
    MAGENTA_SEMITRANS(13, -65281, 2013200639),
    BLACK(14, -16777216, -16777216),
    BLACK_SEMITRANS(15, -16777216, 1996488704),
    TRANSPARENT(255, 0, 0);
    private int code;
    private int color;
    private int secondaryColor;

    private CaptionColor(int code, int color, int secondaryColor) {
        this.code = code;
        this.color = color;
        this.secondaryColor = secondaryColor;
    }

    /**
     * Linear scan over all constants. Codes 16 to 254 match nothing and return null, while 255
     * gives TRANSPARENT, whose two colors are both 0.
     */
    public static CaptionColor fromCode(int code) {
        Object[] values = values();
        int i = values.length;
        for (int j = 0; j < i; j++) {
            CaptionColor color = (CaptionColor) values[j];
            if (color.code == code) {
                return color;
            }
        }
        return null;
    }

    public final int getColor() {
        return this.color;
    }

    public final int getSecondaryColor() {
        return this.secondaryColor;
    }
}
