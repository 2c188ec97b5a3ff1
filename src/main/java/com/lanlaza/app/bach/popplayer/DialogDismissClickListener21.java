/*
 * Click handler whose only effect is removing managed dialog 21, so the activity builds it again
 * the next time it is shown.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class DialogDismissClickListener21
        implements android.view.View.OnClickListener {

    DialogDismissClickListener21(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.removeDialog(21);
    }

    final MainActivity activity;
}
