/*
 * Click handler whose only effect is removing managed dialog 22, so the activity builds it again
 * the next time it is shown.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class DismissDialog22ClickListener
        implements View.OnClickListener {

    DismissDialog22ClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.removeDialog(22);
    }

    final MainActivity activity;
}
