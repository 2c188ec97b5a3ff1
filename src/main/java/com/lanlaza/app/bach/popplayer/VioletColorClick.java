/*
 * Click handler for one subtitle color button: it saves a fixed ARGB color in the activity's
 * preference, marks this button as the selected color, and repaints the preview text, subtitles
 * and lyrics.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;

final class VioletColorClick implements View.OnClickListener {

    final PlayerActivity activity;
    private final ImageButton button;

    VioletColorClick(PlayerActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        activity.preference
                .setTextColor(0xFFEE82EE);
        // Clearing every color button first leaves this one as the only highlighted choice.
        activity.clearColorButtonBackgrounds();
        button
                .setBackgroundResource(R.drawable.violet_on);
        activity.subtitleSettingText.setTextColor(
                0xFFEE82EE);
        // Subtitles and lyrics are repainted after the preference is written.
        activity.applySubtitleColor();
        activity.applyLyricColor();
    }
}
