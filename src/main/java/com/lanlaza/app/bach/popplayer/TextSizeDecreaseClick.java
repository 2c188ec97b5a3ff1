/*
 * Click handler that lowers the stored subtitle text size by 2, shows the new size on the preview
 * text, and reapplies it to subtitles and lyrics.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.TypedValue;
import android.view.View;

final class TextSizeDecreaseClick implements View.OnClickListener {

    final PlayerActivity activity;

    TextSizeDecreaseClick(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int textSize = activity.preference
                .getTextSize();
        // Sizes of 6 or less return with nothing changed, e.g. 8 becomes 6 and the next click does
        // nothing.
        if (textSize > 6) {
            textSize -= 2;
        } else {
            return;
        }
        // The size is read as dp and set in pixels, e.g. 16 at density 2 gives 32 px.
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
