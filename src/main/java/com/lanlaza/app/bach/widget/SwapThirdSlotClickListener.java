package com.lanlaza.app.bach.widget;

/**
 * Slot 2 of a NexOneFingerController: a tap swaps its control into the scale slot (3).
 */
final class SwapThirdSlotClickListener extends SwapFirstSlotClickListener {

    SwapThirdSlotClickListener(NexOneFingerController controller) {
        super(controller, 2);
    }
}
