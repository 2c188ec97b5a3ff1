/*
 * Toggles the SearchFragment between paired view modes and reloads content for the new mode. When
 * content is ready, it branches on search sort mode. Sort mode 5 swaps audio view mode in pairs
 * (0↔2, 1↔3, 4↔5) and reloads by audio sort mode. Other sort modes swap search view mode 0↔1 and
 * act on search sort mode. The new mode is written to playerSettings before the popup lookup and
 * the load call.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.filemanager.StorageType;

final class PlayControlClickListener implements View.OnClickListener
{
    final SearchFragment host;

    PlayControlClickListener(SearchFragment host)
    {
        this.host = host;
    }

    @Override
    public final void onClick(View view)
    {
        // Taps are ignored until contentReady is true, so no mode change or reload starts earlier.
        if (this.host.contentReady)
        {
            // resetPages runs before any mode check. It therefore happens on every ready tap, even
            // when an unknown mode leads to no reload.
            this.host.mainActivity.resetPages();
            if (this.host.playerSettings.getSearchSortMode() == 5)
            {
                // Each audio view mode maps to its pair partner. The audio sort mode is then
                // translated to a load argument the same way in every case: sort 0 gives 0, sort 1
                // gives 3, sort 7 gives 2. Any other sort mode returns without loading, although
                // the view mode has already been changed.
                switch (this.host.playerSettings.getAudioViewMode())
                {
                // Mode 0 becomes 2 and reloads the local list. For example, audio sort mode 1
                // leads to loadList(LOCAL, 3, true, false).
                case 0:
                    this.host.playerSettings.setAudioViewMode(2);
                    this.host.mainActivity.findPopupById(7);
                    switch (this.host.playerSettings.getAudioSortMode())
                    {
                    case 0:
                        this.host.mainActivity.loadList(StorageType.LOCAL, 0, true, false);
                        return;
                    case 1:
                        this.host.mainActivity.loadList(StorageType.LOCAL, 3, true, false);
                        return;
                    case 7:
                        this.host.mainActivity.loadList(StorageType.LOCAL, 2, true, false);
                        return;
                    default:
                        return;
                    }
                // Mode 1 becomes 3. This pair passes 9 to findPopupById, where the other pairs
                // pass 7, and it opens the local root instead of loading a list.
                case 1:
                    this.host.playerSettings.setAudioViewMode(3);
                    this.host.mainActivity.findPopupById(9);
                    switch (this.host.playerSettings.getAudioSortMode())
                    {
                    case 0:
                        this.host.mainActivity.openLocalRoot(0);
                        return;
                    case 1:
                        this.host.mainActivity.openLocalRoot(3);
                        return;
                    case 7:
                        this.host.mainActivity.openLocalRoot(2);
                        return;
                    default:
                        return;
                    }
                // Mode 2 returns to 0 with the same reload as mode 0, so two taps restore the
                // starting mode.
                case 2:
                    this.host.playerSettings.setAudioViewMode(0);
                    this.host.mainActivity.findPopupById(7);
                    switch (this.host.playerSettings.getAudioSortMode())
                    {
                    case 0:
                        this.host.mainActivity.loadList(StorageType.LOCAL, 0, true, false);
                        return;
                    case 1:
                        this.host.mainActivity.loadList(StorageType.LOCAL, 3, true, false);
                        return;
                    case 7:
                        this.host.mainActivity.loadList(StorageType.LOCAL, 2, true, false);
                        return;
                    default:
                        return;
                    }
                // Mode 3 returns to 1, again opening the local root with the translated sort
                // argument.
                case 3:
                    this.host.playerSettings.setAudioViewMode(1);
                    this.host.mainActivity.findPopupById(9);
                    switch (this.host.playerSettings.getAudioSortMode())
                    {
                    case 0:
                        this.host.mainActivity.openLocalRoot(0);
                        return;
                    case 1:
                        this.host.mainActivity.openLocalRoot(3);
                        return;
                    case 7:
                        this.host.mainActivity.openLocalRoot(2);
                        return;
                    default:
                        return;
                    }
                // Modes 4 and 5 swap with each other and reload forward from the stored audio
                // folder URL instead of the local list. For example, mode 4 with sort 0 calls
                // loadLocalPathForward(folderUrl, 0).
                case 4:
                    this.host.playerSettings.setAudioViewMode(5);
                    this.host.mainActivity.findPopupById(7);
                    switch (this.host.playerSettings.getAudioSortMode())
                    {
                    case 0:
                        this.host.mainActivity.loadLocalPathForward(this.host.playerSettings.getAudioFolderUrl(), 0);
                        return;
                    case 1:
                        this.host.mainActivity.loadLocalPathForward(this.host.playerSettings.getAudioFolderUrl(), 3);
                        return;
                    case 7:
                        this.host.mainActivity.loadLocalPathForward(this.host.playerSettings.getAudioFolderUrl(), 2);
                        return;
                    default:
                        return;
                    }
                // Mode 5 goes back to 4 with the identical folder reload.
                case 5:
                    this.host.playerSettings.setAudioViewMode(4);
                    this.host.mainActivity.findPopupById(7);
                    switch (this.host.playerSettings.getAudioSortMode())
                    {
                    case 0:
                        this.host.mainActivity.loadLocalPathForward(this.host.playerSettings.getAudioFolderUrl(), 0);
                        return;
                    case 1:
                        this.host.mainActivity.loadLocalPathForward(this.host.playerSettings.getAudioFolderUrl(), 3);
                        return;
                    case 7:
                        this.host.mainActivity.loadLocalPathForward(this.host.playerSettings.getAudioFolderUrl(), 2);
                        return;
                    default:
                        return;
                    }
                // Unknown audio view modes change nothing and load nothing.
                default:
                    return;
                }
            }
            else if (this.host.playerSettings.getSearchViewMode() == 0)
            {
                // Outside sort mode 5, search view mode 0 becomes 1. The reload then depends on
                // search sort mode, not audio sort mode, and loadList receives false, true where
                // the audio branch passes true, false.
                this.host.playerSettings.setSearchViewMode(1);
                this.host.mainActivity.findPopupById(7);
                // Search sorts 0 and 2 reload local lists with arguments 0 and 1. Sorts 3, 4 and 6
                // start auto notice, stop it, or post a notice update. Any other sort only changes
                // the view mode.
                switch (this.host.playerSettings.getSearchSortMode())
                {
                case 0:
                    this.host.mainActivity.loadList(StorageType.LOCAL, 0, false, true);
                    return;
                case 2:
                    this.host.mainActivity.loadList(StorageType.LOCAL, 1, false, true);
                    return;
                case 3:
                    this.host.mainActivity.startAutoNotice();
                    return;
                case 4:
                    this.host.mainActivity.stopAutoNotice();
                    return;
                case 6:
                    this.host.mainActivity.postNoticeUpdate();
                    return;
                default:
                    return;
                }
            }
            else if (this.host.playerSettings.getSearchViewMode() == 1)
            {
                // Search view mode 1 returns to 0 with the same sort handling. Search view modes
                // other than 0 or 1 skip both branches, so the tap does nothing beyond resetPages.
                this.host.playerSettings.setSearchViewMode(0);
                this.host.mainActivity.findPopupById(7);
                switch (this.host.playerSettings.getSearchSortMode())
                {
                case 0:
                    this.host.mainActivity.loadList(StorageType.LOCAL, 0, false, true);
                    return;
                case 2:
                    this.host.mainActivity.loadList(StorageType.LOCAL, 1, false, true);
                    return;
                case 3:
                    this.host.mainActivity.startAutoNotice();
                    return;
                case 4:
                    this.host.mainActivity.stopAutoNotice();
                    return;
                case 6:
                    this.host.mainActivity.postNoticeUpdate();
                    return;
                default:
                    return;
                }
            }
        }
    }
}
