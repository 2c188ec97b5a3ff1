/*
 * Links a click to the favorite fragment's view settings and its activity's list loader, and acts
 * only while itemsReady is true. Pages are reset before the view mode changes, and
 * findPopupById(2) runs before each reload.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.filemanager.StorageType;

final class PopPlayerRepeatClickListener implements View.OnClickListener {
    final FavoriteFragment panel;
    
    PopPlayerRepeatClickListener(FavoriteFragment fragmentPanel) {
        panel = fragmentPanel;
    }

    // Switches between the two view modes and reloads the favorite list in the current sort order.
    @Override
    public final void onClick(View v) {
        if(panel.itemsReady){
            panel.activity.resetPages();
            // A view mode other than 0 or 1 leaves the settings untouched, even though resetPages
            // has already run.
            if(panel.viewSettings.getFavoriteViewMode()==0){
                panel.viewSettings.setFavoriteViewMode(1);
                panel.activity.findPopupById(2);
                // Sort mode maps to the loadList order argument: 0 stays 0, 1 becomes 3 and 7
                // becomes 2. Any other sort mode switches the view mode but reloads nothing.
                switch (panel.viewSettings.getFavoriteSortMode()) {
                case 0:
                    panel.activity.loadList(StorageType.FAVORITE, 0, true, true);
                    break;
                case 1:
                    panel.activity.loadList(StorageType.FAVORITE, 3, true, true);
                    break;
                case 7:
                    panel.activity.loadList(StorageType.FAVORITE, 2, true, true);
                    break;
                default:
                    break;
                }
            }else if(panel.viewSettings.getFavoriteViewMode()==1){
                panel.viewSettings.setFavoriteViewMode(0);
                panel.activity.findPopupById(2);
                // Same mapping as the branch above; only the view mode written before it differs.
                switch (panel.viewSettings.getFavoriteSortMode()) {
                case 0:
                    panel.activity.loadList(StorageType.FAVORITE, 0, true, true);
                    break;
                case 1:
                    panel.activity.loadList(StorageType.FAVORITE, 3, true, true);
                    break;
                case 7:
                    panel.activity.loadList(StorageType.FAVORITE, 2, true, true);
                    break;
                default:
                    break;
                }
            }
        }
    }

}
