/*
 * Background thread that polls every 100 ms until the broker has an opened player, then posts
 * exactly one view switch to the main handler and ends. Render mode 32 sets useGlRendering and
 * posts the GL switch; any other mode clears the flag and posts the plain switch.
 */
package com.lanlaza.app.bach.playback;

import com.lanlaza.app.logging.VenusLog;

final class PositionPoller extends Thread {
    final PlayerBroker broker;

    PositionPoller(PlayerBroker broker) {
        this.broker = broker;
    }

    @Override
    public final void run() {
        while (!isInterrupted()) {
            if (broker.opened && broker.player != null) {
                if (broker.player.GetRenderMode() == 32) {
                    broker.useGlRendering = true;
                    PlayerBroker.mainHandler.post(new GlViewSwitchTask(this));
                } else {
                    broker.useGlRendering = false;
                    PlayerBroker.mainHandler.post(new ViewSwitchTask(this));
                }
                break;
            }
            // Sleep clears the interrupt flag when it throws, so the catch must break or the loop
            // would keep polling; when it breaks, no switch is posted.
            try {
                VenusLog.debug(PlayerBroker.logTag, "waiting the result for being arrived from NexPlayer Engine");
                Thread.sleep(100);
            } catch (Exception e) {
                VenusLog.debug(PlayerBroker.logTag, "mCreatingOpenGlThread has been stopped : " + e.getMessage());
                break;
            }
        }

    }
}
