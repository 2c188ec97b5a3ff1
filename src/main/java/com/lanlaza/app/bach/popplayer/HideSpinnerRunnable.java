/*
 * PlaylistPlayThread posts this through the host handler, so progressLayout is made invisible (4)
 * on the handler's thread.
 */
package com.lanlaza.app.bach.popplayer;

final class HideSpinnerRunnable
        implements Runnable
{
    final PlaylistPlayThread playThread;

    HideSpinnerRunnable(PlaylistPlayThread playThread)
    {
        this.playThread = playThread;
    }

    @Override
    public final void run()
    {
        playThread.listener.host.progressLayout.setVisibility(4);
    }
}
