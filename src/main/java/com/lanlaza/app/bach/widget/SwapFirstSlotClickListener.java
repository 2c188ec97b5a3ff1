package com.lanlaza.app.bach.widget;

import android.view.View;

/**
 * Slot 0 of a NexOneFingerController: a tap swaps its control into the scale slot (3).
 */
final class SwapFirstSlotClickListener implements View.OnClickListener {

    final NexOneFingerController controller;

    SwapFirstSlotClickListener(NexOneFingerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        ControlButton slot = controller.controlButtons[0];
        ControlButton scale = controller.controlButtons[3];
        ControlButtonType type = slot.getType();
        int icon = slot.getIndex();
        slot.setType(scale.getType());
        slot.setIconResource(scale.getIndex());
        scale.setType(type);
        scale.setIconResource(icon);
        controller.refreshButtons();
    }
}
