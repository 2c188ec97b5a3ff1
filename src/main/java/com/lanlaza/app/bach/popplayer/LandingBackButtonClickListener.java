/*
 * Toggles the landing fragment's sliding layout. When layoutActive is true it slides the layout
 * closed and publishes position 0. Otherwise it slides it open and publishes
 * MainActivity.layoutMaxDx, and layoutActive flips to match.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class LandingBackButtonClickListener implements View.OnClickListener {
    final LandingFragment fragment;
    
    LandingBackButtonClickListener(LandingFragment landingFragment) {
        fragment = landingFragment;
    }

    @Override
    public final void onClick(View v) {
        if(fragment.layoutActive){
            fragment.mainActivity.slideLayout(false, 99999);
            // The published value reaches LandingFragment.update, which derives layoutActive from
            // it again, keeping the two in step.
            PlaybackPosition.getInstance().setPosition(0);
            fragment.layoutActive = false;
        }else{
            fragment.mainActivity.slideLayout(true, 99999);
            PlaybackPosition.getInstance().setPosition(MainActivity.layoutMaxDx);
            fragment.layoutActive = true;
        }
    }

}
