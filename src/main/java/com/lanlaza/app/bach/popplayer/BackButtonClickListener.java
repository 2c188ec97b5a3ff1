/*
 * Flips the search page between two slide states on each back-button click. When editMode is set
 * it calls slideLayout with false and publishes position 0; otherwise it calls slideLayout with
 * true and publishes MainActivity.layoutMaxDx. It then inverts editMode.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class BackButtonClickListener implements View.OnClickListener {
    
    final SearchFragment owner;

    BackButtonClickListener(SearchFragment page) {
        owner = page;
    }

    @Override
    public final void onClick(View v) {

        if (owner.editMode) {
            owner.mainActivity.slideLayout(false, 99999);

            PlaybackPosition.getInstance().setPosition(0);

            owner.editMode = false;
        } else {
            owner.mainActivity.slideLayout(true, 99999);
            PlaybackPosition.getInstance().setPosition(
                    MainActivity.layoutMaxDx);

            owner.editMode = true;
        }      
    }

}
