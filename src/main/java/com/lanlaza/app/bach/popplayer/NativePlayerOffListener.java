/*
 * Click handler that turns video output off. It swaps the two checkbox images, unmutes the player,
 * hides the audio skin and shows the black screen. Then it disables video in a way that depends on
 * the player type.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class NativePlayerOffListener implements View.OnClickListener {

    final PlayerActivity activity;
    private final ImageButton offButton;
    private final ImageButton onButton;

    NativePlayerOffListener(PlayerActivity activity, ImageButton offButton, ImageButton onButton) {
        this.activity = activity;
        this.offButton = offButton;
        this.onButton = onButton;
    }

    public final void onClick(View v) {
        offButton.setImageResource(R.drawable.checkbox_off);
        onButton.setImageResource(R.drawable.checkbox_on);
        offButton.requestLayout();
        onButton.requestLayout();
        // Sound is unmuted here, while NativePlayerOnListener mutes it when video is turned on, so
        // audio follows the opposite of video.
        activity.player.setMute(false);
        activity.audioSkin.setVisibility(View.INVISIBLE);
        activity.blackScreen.setVisibility(View.VISIBLE);
        activity.blackScreen.requestLayout();

        // A NATIVE_PLAYER gets clearVideo and any other type gets setVideoEnabled(false). Both
        // branches then set videoOn and the enableVideo preference to false.
        if (activity.player.getPlayerType() == PlayerType.NATIVE_PLAYER) {

            VenusLog.error("PlayerActivity", " setEnableVideo() Player : "
                    + activity.player.getPlayerType());
            activity.player.clearVideo();

            activity.videoOn = false;
            activity.preference.setEnableVideo(false);

        } else {
            VenusLog.error("PlayerActivity", " setEnableVideo() Player : "
                    + activity.player.getPlayerType());
            activity.player.setVideoEnabled(false);
            activity.videoOn = false;
            activity.preference.setEnableVideo(false);

        }

    }
}
