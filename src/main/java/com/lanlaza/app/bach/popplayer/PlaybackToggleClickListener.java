/*
 * Toggles the CloudFragment's slide state on each click. When updateMatched is set, it slides the
 * layout back and resets PlaybackPosition to 0. Otherwise it slides the layout out and stores
 * MainActivity.layoutMaxDx. Either way it then flips the flag to match.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class PlaybackToggleClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View arg0)
    {
        if(fragment.updateMatched)
        {
            fragment.mainActivity.slideLayout(false, 0x1869f);
            PlaybackPosition.getInstance().setPosition(0);
            fragment.updateMatched = false;
        } else
        {
            fragment.mainActivity.slideLayout(true, 0x1869f);
            PlaybackPosition.getInstance().setPosition(MainActivity.layoutMaxDx);
            fragment.updateMatched = true;
        }
    }

    PlaybackToggleClickListener(CloudFragment cloudfragment)
    {
        fragment = cloudfragment;
    }

    final CloudFragment fragment;
}
