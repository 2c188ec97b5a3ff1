package com.lanlaza.app.bach.widget;

import android.view.View;

/**
 * Slot 2 of a NexOneFingerController: a tap swaps its control into the scale slot (3).
 */
final class SwapThirdSlotClickListener implements View.OnClickListener {

    final NexOneFingerController controller;

    SwapThirdSlotClickListener(NexOneFingerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        ControlButton slot = controller.controlButtons[2];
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
