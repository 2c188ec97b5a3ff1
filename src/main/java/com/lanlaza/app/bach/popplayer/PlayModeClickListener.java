/*
 * Cycles the audio view mode through 0→1→3→2→0 when content is ready, showing the progress layout
 * first and then reloading for the new mode. Landing on 0 or 2 reloads the local list, and landing
 * on 1 or 3 opens the local root. The audio sort mode picks the load argument: sort 0 gives 0,
 * sort 1 gives 3, sort 7 gives 2.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.filemanager.StorageType;

final class PlayModeClickListener implements View.OnClickListener
{
    final SearchFragment host;

    PlayModeClickListener(SearchFragment host)
    {
        this.host = host;
    }

    @Override
    public final void onClick(View view)
    {
        if (this.host.contentReady)
        {
            // The progress layout is made visible (0) before any mode check, so it shows even when
            // an unknown mode makes the tap return early.
            this.host.progressLayout.setVisibility(0);
            // resetList runs only when both contentText and uploadLayout exist.
            if ((this.host.contentText != null) && (this.host.uploadLayout != null)) {
                this.host.resetList();
            }
            switch (this.host.playerSettings.getAudioViewMode())
            {
            // Although it is listed first, the default label only catches modes outside 0 to 3.
            // For example, mode 4 or 5 returns without changing anything.
            default:
                return;
            case 1:
                this.host.playerSettings.setAudioViewMode(0);
                this.host.mainActivity.findPopupById(7);
                switch (this.host.playerSettings.getAudioSortMode())
                {
                default:
                    return;
                case 0:
                    this.host.mainActivity.loadList(StorageType.LOCAL, 0, true, false);
                    return;
                case 1:
                    this.host.mainActivity.loadList(StorageType.LOCAL, 3, true, false);
                    return;
                // Case 7 has no statements, so it leaves the inner switch and reaches the loadList
                // call below. Every other sort mode has already returned by then.
                case 7:
                }
                this.host.mainActivity.loadList(StorageType.LOCAL, 2, true, false);
                return;
            // Mode 0 becomes 1 and opens the local root. Sort 7 again falls to the call after the
            // switch, giving openLocalRoot(2).
            case 0:
                this.host.playerSettings.setAudioViewMode(1);
                this.host.mainActivity.findPopupById(9);
                switch (this.host.playerSettings.getAudioSortMode())
                {
                default:
                    return;
                case 0:
                    this.host.mainActivity.openLocalRoot(0);
                    return;
                case 1:
                    this.host.mainActivity.openLocalRoot(3);
                    return;
                case 7:
                }
                this.host.mainActivity.openLocalRoot(2);
                return;
            // Mode 3 becomes 2 and reloads the local list, passing popup id 9 where mode 1 passes
            // 7.
            case 3:
                this.host.playerSettings.setAudioViewMode(2);
                this.host.mainActivity.findPopupById(9);
                switch (this.host.playerSettings.getAudioSortMode())
                {
                default:
                    return;
                case 0:
                    this.host.mainActivity.loadList(StorageType.LOCAL, 0, true, false);
                    return;
                case 1:
                    this.host.mainActivity.loadList(StorageType.LOCAL, 3, true, false);
                    return;
                case 7:
                }
                this.host.mainActivity.loadList(StorageType.LOCAL, 2, true, false);
                return;
            // Mode 2 falls out of the outer switch to the steps below, which set mode 3 and open
            // the local root.
            case 2:
            }
            this.host.playerSettings.setAudioViewMode(3);
            this.host.mainActivity.findPopupById(9);
            switch (this.host.playerSettings.getAudioSortMode())
            {
            default:
                return;
            case 0:
                this.host.mainActivity.openLocalRoot(0);
                return;
            case 1:
                this.host.mainActivity.openLocalRoot(3);
                return;
            case 7:
            }
            this.host.mainActivity.openLocalRoot(2);
        }
    }
}
