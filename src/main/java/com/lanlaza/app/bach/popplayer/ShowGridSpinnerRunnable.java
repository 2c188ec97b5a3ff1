/*
 * Posted repeatedly by PlaylistGridPlayThread while it waits, this runnable makes the host's
 * progressLayout visible (0) on the handler's thread.
 */
package com.lanlaza.app.bach.popplayer;

final class ShowGridSpinnerRunnable
        implements Runnable
{
    final PlaylistGridPlayThread playThread;

    ShowGridSpinnerRunnable(PlaylistGridPlayThread playThread)
    {
        this.playThread = playThread;
    }

    @Override
    public final void run()
    {
        playThread.listener.host.progressLayout.setVisibility(0);
    }
}
