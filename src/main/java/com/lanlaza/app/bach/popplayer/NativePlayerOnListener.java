/*
 * Click handler that turns video output on. It swaps the checkbox images, applies the scale mode,
 * enables video and mutes the player, and stores true in the enableVideo preference and in
 * videoOn. It then hides the black screen.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;

final class NativePlayerOnListener implements View.OnClickListener {

    final PlayerActivity activity;
    private final ImageButton onButton;
    private final ImageButton offButton;

    NativePlayerOnListener(PlayerActivity activity, ImageButton onButton, ImageButton offButton) {
        this.activity = activity;
        this.onButton = onButton;
        this.offButton = offButton;

    }

    public final void onClick(View v) {
        onButton.setImageResource(R.drawable.checkbox_on);
        offButton.setImageResource(R.drawable.checkbox_off);
        onButton.requestLayout();
        offButton.requestLayout();

        activity.applyScaleMode();
        activity.player.setVideoEnabled(true);
        activity.player.setMute(true);

        activity.preference.setEnableVideo(true);

        activity.videoOn = true;
        activity.blackScreen.setVisibility(View.INVISIBLE);
        activity.blackScreen.requestLayout();

        // For audio-only content the audio skin is shown. For other content its visibility is left
        // as it was.
        if (BasePlayer.isAudioOnly( activity.currentContent)) {
            activity.audioSkin.setVisibility(View.VISIBLE);
        }
    }
}
