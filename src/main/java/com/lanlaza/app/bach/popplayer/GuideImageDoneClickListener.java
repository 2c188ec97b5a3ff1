package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class GuideImageDoneClickListener implements View.OnClickListener {
    final GuideImageActivity activity;
    
    GuideImageDoneClickListener(GuideImageActivity guideImageActivity) {
        activity = guideImageActivity;
    }

    @Override
    public final void onClick(View v) {
        // The player is released before finishing so it is not still held once the activity is
        // gone.
        activity.player.release();
        activity.finish();
    }

}
