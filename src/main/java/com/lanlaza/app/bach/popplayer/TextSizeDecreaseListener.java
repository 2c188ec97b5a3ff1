/*
 * Shrinks the subtitle text by 2 dp per tap as long as the stored size is above 6. The new size
 * goes to the preview and then to preferences.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.TypedValue;
import android.view.View;

final class TextSizeDecreaseListener implements View.OnClickListener {
    final PlayerSettingsFragment owner;

    TextSizeDecreaseListener(PlayerSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int textSize = owner.preferences.getTextSize();
        if(textSize > 6) {
            textSize -= 2;
            // The dp size is converted to whole pixels for the preview. A stored 10 becomes 8,
            // which is 16 px at density 2.0.
            owner.subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize,
                    owner.getResources().getDisplayMetrics()));
            owner.preferences.setTextSize(textSize);
        }
    }
}
