/*
 * Click handler whose only effect is removing managed dialog 23, so the activity builds it again
 * the next time it is shown.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class DismissDialog23ClickListener
        implements View.OnClickListener {

    DismissDialog23ClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.removeDialog(23);
    }

    final MainActivity activity;
}
