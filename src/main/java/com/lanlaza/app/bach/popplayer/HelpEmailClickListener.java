/*
 * Builds a bug-report e-mail on click and hands it to a system chooser titled "Email:". The
 * recipient and subject come from string resources, and the body comes from the help activity's
 * buildBugReportBody.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.lanlaza.app.bach.R;

final class HelpEmailClickListener implements View.OnClickListener {
    final HelpActivity activity;
    
    HelpEmailClickListener(HelpActivity helpActivity) {
        activity = helpActivity;
    }

    @Override
    public final void onClick(View v) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The new-task flag starts the chosen mail app in its own task rather than on top of the
        // help activity.
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // EXTRA_EMAIL expects a String array, here holding a single address.
        final String[] recipients = new String[]{activity.getString(R.string.contack_email),};
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.mail_title_bug_report));
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, activity.buildBugReportBody());
        // This model does not get the e-mail MIME type set on the chooser intent.
        if(Build.MODEL.equals("LT26i")){
            Log.e("HelpActivity", Build.MODEL);
            activity.startActivity(Intent.createChooser(emailIntent, "Email:"));
        }else{
            Log.e("HelpActivity", Build.MODEL);
            // Setting this type narrows the chooser to e-mail handlers. The device model checked
            // above skips this step and gets an untyped intent.
            emailIntent.setType("vnd.android.cursor.dir/email");
            activity.startActivity(Intent.createChooser(emailIntent, "Email:"));
        }
    }

}
