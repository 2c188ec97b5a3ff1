/*
 * Routes any tap to the SendUsFeedbackActivity's onBackPressed, so the view acts like the Back
 * key.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class FeedbackBackClickListener implements View.OnClickListener
{
    final SendUsFeedbackActivity activity;

    FeedbackBackClickListener(SendUsFeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.onBackPressed();
    }
}
