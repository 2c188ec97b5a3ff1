/*
 * Drag listener that maps each ControlButton type to one slot of the activity's shared
 * gestureActions array: fast-forward/rewind to 0, speed to 1, sound to 2, shade to 3. The first
 * drag on a type calls reset to stop and clear every slot, then creates and starts a new action in
 * its own slot. Later drags only pass the new distance to that action through setLevel. Right
 * after a new action starts, its slot is the only non-null one.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.widget.ControlButton;
import com.lanlaza.app.bach.widget.ControlButtonType;
import com.lanlaza.app.bach.widget.DragListener;
import com.lanlaza.app.logging.VenusLog;

final class ControlButtonListener implements DragListener {
    final PlayerActivity activity;

    ControlButtonListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrag(ControlButton control, float dragDistantX) {
        // Every drag event is logged with its button type and horizontal distance.
        VenusLog.debug("PlayerActivity",
                "TYPE : " + control.getType() + ", dx : " + dragDistantX);
        if (control.getType() == ControlButtonType.FF_RW_BUTTON) {
            // A null slot means no action of this type is running, so this drag begins a new one.
            if (activity.gestureActions[0] == null) {
                reset();
                activity.gestureActions[0] = activity.createGestureAction(control,
                        dragDistantX);
                // The action is started only after it has been stored in its slot, so the next
                // drag finds it.
                activity.gestureActions[0].start();
            } else {
                // Continuing drags update the running action instead of creating another.
                activity.gestureActions[0].setLevel(dragDistantX);
            }
        } else if (control.getType() == ControlButtonType.SPEED_CONTROL_BUTTON) {
            if (activity.gestureActions[1] == null) {
                reset();
                activity.gestureActions[1] = activity.createGestureAction(control,
                        dragDistantX);
                activity.gestureActions[1].start();
            } else {
                activity.gestureActions[1].setLevel(dragDistantX);
            }
        } else if (control.getType() == ControlButtonType.SOUND_CONTROL_BUTTON) {
            // The sound and shade branches follow the same create-or-update pattern with slots 2
            // and 3.
            if (activity.gestureActions[2] == null) {
                reset();
                activity.gestureActions[2] = activity.createGestureAction(control,
                        dragDistantX);
                activity.gestureActions[2].start();
            } else {
                activity.gestureActions[2].setLevel(dragDistantX);
            }
        } else if (control.getType() == ControlButtonType.SHADE_BUTTON) {
            if (activity.gestureActions[3] == null) {
                reset();
                activity.gestureActions[3] = activity.createGestureAction(control,
                        dragDistantX);
                activity.gestureActions[3].start();
            } else {
                activity.gestureActions[3].setLevel(dragDistantX);
            }
        }
    }

    // Stops every running gesture thread so only one is active at a time
    @Override
    public final void reset() {
        // Walks the whole array, so every slot is covered, whatever its type.
        for (int i = 0; i < activity.gestureActions.length; i++) {
            if (activity.gestureActions[i] != null) {
                activity.gestureActions[i].interrupt();
                // Nulling the slot is what makes the next onDrag for that type create a fresh
                // action.
                activity.gestureActions[i] = null;
            }
        }
    }
}
