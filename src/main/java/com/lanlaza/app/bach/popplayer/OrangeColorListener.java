/*
 * Click handler for the orange subtitle colour. It saves opaque orange (0xFFFFA500) as the text
 * colour preference and has the activity clear the colour button backgrounds before marking this
 * button orange_on. It then tints the settings preview text and reapplies the colour to subtitles
 * and lyrics.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;

final class OrangeColorListener implements View.OnClickListener {

    final PlayerActivity activity;
    private final ImageButton button;

    OrangeColorListener(PlayerActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    public final void onClick(View v) {
        activity.preference.setTextColor(0xFFFFA500);
        activity.clearColorButtonBackgrounds();
        button.setBackgroundResource(R.drawable.orange_on);
        activity.subtitleSettingText.setTextColor(0xFFFFA500);
        activity.applySubtitleColor();
        activity.applyLyricColor();
    }
}
