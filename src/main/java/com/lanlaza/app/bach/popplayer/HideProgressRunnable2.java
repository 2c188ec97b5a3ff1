/*
 * Makes the SearchFragment's progressLayout invisible (4). When progressLayout is null, the run
 * does nothing.
 */
package com.lanlaza.app.bach.popplayer;

final class HideProgressRunnable2 implements Runnable
{
    final SearchFragment host;

    HideProgressRunnable2(SearchFragment host)
    {
        this.host = host;
    }

    @Override
    public final void run()
    {
        if (this.host.progressLayout != null) {
            this.host.progressLayout.setVisibility(4);
        }
    }
}
