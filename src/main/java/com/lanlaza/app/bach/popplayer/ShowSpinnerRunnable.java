/*
 * Posted by PlaylistPlayThread on each wait pass, it makes the host's progressLayout visible (0)
 * on the handler's thread.
 */
package com.lanlaza.app.bach.popplayer;

final class ShowSpinnerRunnable
        implements Runnable
{
    final PlaylistPlayThread playThread;

    ShowSpinnerRunnable(PlaylistPlayThread playThread)
    {
        this.playThread = playThread;
    }

    @Override
    public final void run()
    {
        playThread.listener.host.progressLayout.setVisibility(0);
    }
}
