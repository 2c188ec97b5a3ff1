/*
 * Click handler for the red subtitle colour. It saves opaque red as the text colour preference and
 * has the activity clear the colour button backgrounds before marking this button red_on. It then
 * tints the settings preview text and reapplies the colour to subtitles and lyrics.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;

final class RedColorListener implements View.OnClickListener {

    final PlayerActivity activity;
    private final ImageButton button;

    RedColorListener(PlayerActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    public final void onClick(View v) {
        activity.preference.setTextColor(0xFFFF0000);
        activity.clearColorButtonBackgrounds();
        button.setBackgroundResource(R.drawable.red_on);
        activity.subtitleSettingText.setTextColor(0xFFFF0000);
        activity.applySubtitleColor();
        activity.applyLyricColor();
    }
}
