package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * OK button of the upgrade notice (dialog 22): opens this package's store page and closes the
 * dialog.
 */
final class HtmlDialogOkClickListener implements View.OnClickListener {
    final MainActivity activity;

    HtmlDialogOkClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
        activity.removeDialog(22);
    }
}
