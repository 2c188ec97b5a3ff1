/*
 * Handles taps and favorite toggles from the landing view by indexing into the fragment's
 * contentList. A tap starts PlayerActivity with the chosen item and the whole list as extras, and
 * saves that list as lastPlayedList for the fragment's onResume check. A favorite toggle adds the
 * item as LOCAL storage or hands it to processFavorite.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.os.Parcelable;

import com.lanlaza.app.bach.widget.ItemActionListener;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;

final class LandingItemListener implements ItemActionListener {
    final LandingFragment fragment;
    
    LandingItemListener(LandingFragment landingFragment) {
        fragment = landingFragment;
    }

    @Override
    public final void notifyItemSelected(int index) {
        if (PlaybackPosition.getInstance().isPositionChanged()) {
            fragment.lastPlayedList = fragment.contentList;
            final Intent playerActivity = new Intent(fragment.getActivity(), PlayerActivity.class);
            playerActivity.putExtra("content", (Parcelable) fragment.contentList.get(index));
            // putParcelableArrayListExtra needs every element of contentList to be Parcelable,
            // matching the single-item cast above.
            playerActivity.putParcelableArrayListExtra("contentList", fragment.contentList);
            fragment.startActivity(playerActivity);
        }
    }

    @Override
    public final void notifyFavoriteChanged(int index, boolean isFavorite) {
        if (isFavorite) {
            fragment.mainActivity.addFavorite(StorageType.LOCAL, (ContentInfo) fragment.contentList.get(index));
        } else {
            fragment.mainActivity.processFavorite(StorageType.LOCAL, (ContentInfo) fragment.contentList.get(index));
        }
    }
    
}
