package com.lanlaza.nexplayerengine;

/**
 * One caption event handed out by the engine: its text type and its raw text bytes.
 */
public final class NexClosedCaption {
    /** Shadow radius, dx and dy for Paint.setShadowLayer. */
    public static final float[] DEFAULT_RAISED_PARAM = {1.0f, -2.0f, -2.0f};
    public static final float[] DEFAULT_DEPRESSED_PARAM = {1.0f, 2.0f, 2.0f};
    public static final float[] DEFAULT_SHADOW_PARAM = {3.0f, 2.0f, 2.0f};

    private final int textType;
    private final byte[] textData;

    public NexClosedCaption(int textType, byte[] textData) {
        this.textType = textType;
        this.textData = textData;
    }

    public int getTextType() {
        return textType;
    }

    public byte[] getTextData() {
        return textData;
    }
}
