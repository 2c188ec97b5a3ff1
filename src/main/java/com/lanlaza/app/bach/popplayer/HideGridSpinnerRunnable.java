/*
 * PlaylistGridPlayThread posts this to the host handler once autoplay is ready, so progressLayout
 * becomes invisible (4) on the handler's thread.
 */
package com.lanlaza.app.bach.popplayer;

final class HideGridSpinnerRunnable
        implements Runnable
{
    final PlaylistGridPlayThread playThread;

    HideGridSpinnerRunnable(PlaylistGridPlayThread playThread)
    {
        this.playThread = playThread;
    }

    @Override
    public final void run()
    {
        playThread.listener.host.progressLayout.setVisibility(4);
    }
}
