/*
 * Closes the guide image screen when clicked by finishing the activity, without touching any
 * guide-image setting on the player.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class GuideImageCloseClickListener implements View.OnClickListener {
    final GuideImageActivity activity;
    
    GuideImageCloseClickListener(GuideImageActivity guideImageActivity) {
        activity = guideImageActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
