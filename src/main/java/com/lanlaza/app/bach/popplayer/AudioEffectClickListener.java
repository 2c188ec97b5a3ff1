/*
 * Cycles the player's sound effect on each click, from normal to ear comfort to virtual cinema
 * sound and back to normal. It acts only when BasePlayer.getPendingSeek() returns 1 or 2. Each
 * step sets the activity's mode field, the button image, the player effect and the stored
 * preference together, so all four stay in step.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.SoundEffect;
import com.lanlaza.app.logging.VenusLog;

final class AudioEffectClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    AudioEffectClickListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A value of 0 shows the wear-earphone error toast and changes nothing; any value other
        // than 0, 1 or 2 returns without feedback.
        if (BasePlayer.getPendingSeek() == 0) {
            activity.toast.setText(activity.getString(R.string.error_wear_earphone));
            activity.toast.show();
            return;
        } else if (BasePlayer.getPendingSeek() != 1 && BasePlayer.getPendingSeek() != 2) {
            return;
        }

        VenusLog.debug("PlayerActivity", "mAudioEffectButton.onClick() is called...");
        // Preference codes follow the cycle order: 0 normal, 1 ear comfort, 2 cinema. Any mode not
        // matched here, cinema included, falls back to normal.
        if (activity.audioMode == SoundEffect.NORMAL) {
            activity.audioMode = SoundEffect.EAR_COMFORT;
            activity.audioEffectButton.setImageResource(R.drawable.sound_earcom_off);
            activity.player.setSoundEffect(SoundEffect.EAR_COMFORT);
            activity.preference.setSoundEffect(1);
        } else if (activity.audioMode == SoundEffect.EAR_COMFORT) {
            activity.audioMode = SoundEffect.VIRTUAL_CINEMA_SOUND;
            activity.audioEffectButton.setImageResource(R.drawable.sound_cinema_off);
            activity.player.setSoundEffect(SoundEffect.VIRTUAL_CINEMA_SOUND);
            activity.preference.setSoundEffect(2);
        } else {
            activity.audioMode = SoundEffect.NORMAL;
            activity.audioEffectButton.setImageResource(R.drawable.sound_ear_off);
            activity.player.setSoundEffect(SoundEffect.NORMAL);
            activity.preference.setSoundEffect(0);
        }
    }
}
