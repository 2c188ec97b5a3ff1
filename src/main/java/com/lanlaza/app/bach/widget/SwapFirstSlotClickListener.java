package com.lanlaza.app.bach.widget;

import android.view.View;

/**
 * Slot 0 of a NexOneFingerController (1 and 2 in the subclasses): a tap swaps its control into the
 * scale slot (3).
 */
class SwapFirstSlotClickListener implements View.OnClickListener {

    final NexOneFingerController controller;
    private final int slotIndex;

    SwapFirstSlotClickListener(NexOneFingerController controller) {
        this(controller, 0);
    }

    SwapFirstSlotClickListener(NexOneFingerController controller, int slotIndex) {
        this.controller = controller;
        this.slotIndex = slotIndex;
    }

    @Override
    public void onClick(View v) {
        ControlButton slot = controller.controlButtons[slotIndex];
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
