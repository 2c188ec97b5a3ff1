package com.lanlaza.app.bach.widget;

/**
 * Slot 1 of a NexOneFingerController: a tap swaps its control into the scale slot (3).
 */
final class SwapSecondSlotClickListener extends SwapFirstSlotClickListener {

    SwapSecondSlotClickListener(NexOneFingerController controller) {
        super(controller, 1);
    }
}
