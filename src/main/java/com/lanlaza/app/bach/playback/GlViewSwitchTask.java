/*
 * Runnable that PositionPoller posts to the main handler when the engine reports render mode 32;
 * unless an error has been flagged, it tells the host that the content has opened.
 */
package com.lanlaza.app.bach.playback;

import com.lanlaza.app.logging.VenusLog;

final class GlViewSwitchTask implements Runnable {
    final PositionPoller poller;

    GlViewSwitchTask(PositionPoller poller) {
        this.poller = poller;
    }

    @Override
    public final void run() {
        {
            VenusLog.debug(PlayerBroker.logTag, "UseOpenGL! ChangeViewToOpenGLView start : mHasError : " + poller.broker.errorOccurred);
            if (!poller.broker.errorOccurred) {
                poller.broker.callback.onContentOpened();
                // For seekable content the display is first cleared with null and then set again
                // to the broker's surface holder, in that order, which rebinds output to that
                // surface.
                if (poller.broker.seekable) {
                    poller.broker.player.setDisplay(null, 0);
                    poller.broker.player.setDisplay(poller.broker.surfaceHolder, 0);
                }
            }
        }
    }
}
