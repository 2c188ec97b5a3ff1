package com.lanlaza.app.bach.popplayer;

import android.content.ActivityNotFoundException;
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
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No app handles the market: URI; the dialog still closes.
        }
        activity.removeDialog(22);
    }
}
