/*
 * Click handler that raises the stored subtitle text size by 2, shows the new size on the preview
 * text, and reapplies it to subtitles and lyrics.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.TypedValue;
import android.view.View;

final class TextSizeIncreaseClick implements View.OnClickListener {

    final PlayerActivity activity;

    TextSizeIncreaseClick(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int textSize = activity.preference
                .getTextSize();
        // Sizes of 30 or more return with nothing changed, e.g. 28 becomes 30 and the next click
        // does nothing.
        if (textSize < 30) {
            textSize += 2;
        } else {
            return;
        }

        // The size is read as dp and set in pixels, e.g. 20 at density 3 gives 60 px.
        activity.subtitleSettingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, textSize, activity
                        .getResources().getDisplayMetrics()));

        // The unconverted size is what gets stored
        activity.preference.setTextSize(textSize);
        // Reapplying happens after the new size is stored.
        activity.applySubtitleTextSize();
        activity.applyLyricTextSize();
    }
}
