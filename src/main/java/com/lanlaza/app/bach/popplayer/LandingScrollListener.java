/*
 * Reloads landing view thumbnails when the scroll view reports state 2, ignores every other state,
 * and skips the call when landingView is null.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.widget.ScrollStateListener;

final class LandingScrollListener implements ScrollStateListener {
    final LandingFragment fragment;
    
    LandingScrollListener(LandingFragment landingFragment) {
        fragment = landingFragment;
    }
        @Override
        public final void onScrollState(int state) {
            switch (state) {
                case 2:
                    if(fragment.landingView!=null) fragment.landingView.displayThumbnails();
                    break;
                default:
                    break;
            }
        }
    }
