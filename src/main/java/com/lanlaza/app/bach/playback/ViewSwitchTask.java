/*
 * Runnable that PositionPoller posts when the render mode is not 32. It mirrors the GL switch
 * task: unless an error was flagged, it reports the content opened and, for seekable content,
 * resets the display to the broker's surface holder.
 */
package com.lanlaza.app.bach.playback;

import com.lanlaza.app.logging.VenusLog;

final class ViewSwitchTask implements Runnable {
    final PositionPoller poller;

    ViewSwitchTask(final PositionPoller poller) {
        this.poller = poller;
    }

    @Override
    public final void run() {
        {
            VenusLog.debug(PlayerBroker.logTag, "Not UseOpenGL! ChangeViewToOpenGLView start : mHasError" + this.poller.broker.errorOccurred);
            // When errorOccurred is set, the host gets no onContentOpened call from this path.
            if (!this.poller.broker.errorOccurred) {
                this.poller.broker.callback.onContentOpened();
                if (this.poller.broker.seekable) {
                    this.poller.broker.player.setDisplay(null, 0);
                    this.poller.broker.player.setDisplay(this.poller.broker.surfaceHolder, 0);
                }
            }
        }
    }
}
