package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class GuideImageDoneClickListener implements View.OnClickListener {
    final GuideImageActivity activity;
    
    GuideImageDoneClickListener(GuideImageActivity guideImageActivity) {
        activity = guideImageActivity;
    }

    @Override
    public final void onClick(View v) {
        // "Done" turns the guide image off for good before finishing.
        activity.player.disableGuideImage();
        activity.finish();
    }

}
