/*
 * Click handler whose only effect is removing managed dialog 6, so the activity builds it again
 * the next time it is shown.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class DismissDialog6ClickListener
        implements android.view.View.OnClickListener {

    DismissDialog6ClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.removeDialog(6);
    }

    final MainActivity activity;
}
