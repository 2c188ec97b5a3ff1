/*
 * Click handler for one subtitle color button: it saves a fixed ARGB color in the activity's
 * preference, marks this button as the selected color, and repaints the preview text, subtitles
 * and lyrics with that color.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;

final class BlackColorClick implements View.OnClickListener {

    final PlayerActivity activity;
    private final ImageButton button;

    BlackColorClick(PlayerActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        activity.preference
                .setTextColor(0xFF000000);
        // Clearing every color button first leaves this one as the only highlighted choice.
        activity.clearColorButtonBackgrounds();
        button
                .setBackgroundResource(R.drawable.black_on);
        activity.subtitleSettingText.setTextColor(
                0xFF000000);
        // Subtitles and lyrics are repainted after the preference is written.
        activity.applySubtitleColor();
        activity.applyLyricColor();
    }

}
