package com.lanlaza.app.bach.widget;

import android.widget.ImageButton;

/**
 * One slot of a NexOneFingerController: its type, its icon (a drawable id) and its view.
 */
public final class ControlButton {

    private ControlButtonType type;
    private int iconResource;
    private ImageButton button;

    ControlButton(NexOneFingerController controller) {
    }

    public ControlButtonType getType() {
        return type;
    }

    void setType(ControlButtonType type) {
        this.type = type;
    }

    void setIconResource(int resId) {
        this.iconResource = resId;
    }

    /** The icon's drawable id. */
    int getIndex() {
        return iconResource;
    }

    void setButton(ImageButton button) {
        this.button = button;
    }

    ImageButton getButton() {
        return button;
    }
}
