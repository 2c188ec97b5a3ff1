/*
 * Enlarges the subtitle text by 2 dp per tap as long as the stored size is below 30. The new size
 * is applied to the preview and saved to preferences.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.TypedValue;
import android.view.View;

final class TextSizeIncreaseListener implements View.OnClickListener {
    final PlayerSettingsFragment owner;

    TextSizeIncreaseListener(PlayerSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int textSize = owner.preferences.getTextSize();
        if(textSize < 30) {
            textSize += 2;
            // A stored 28 becomes 30, which is 90 px at density 3.0; after that, a stored 30 is
            // left unchanged.
            owner.subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize,
                    owner.getResources().getDisplayMetrics()));
            owner.preferences.setTextSize(textSize);
        }
    }
}
