/*
 * Click handler for the yellow subtitle colour. It saves opaque yellow (0xFFFFFF00) as the text
 * colour preference and has the activity clear the colour button backgrounds before marking this
 * button yellow_on. It then tints the settings preview text and reapplies the colour to subtitles
 * and lyrics.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;

final class YellowColorListener implements View.OnClickListener {

    final PlayerActivity activity;
    private final ImageButton button;

    YellowColorListener(PlayerActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    public final void onClick(View v) {
        activity.preference.setTextColor(0xFFFFFF00);
        activity.clearColorButtonBackgrounds();
        button.setBackgroundResource(R.drawable.yellow_on);
        activity.subtitleSettingText.setTextColor(0xFFFFFF00);
        activity.applySubtitleColor();
        activity.applyLyricColor();

    }
}
