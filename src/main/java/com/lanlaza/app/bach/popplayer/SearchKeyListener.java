/*
 * Submits the search from the keyboard. On key down of the search or enter key, non-empty input is
 * returned to the caller under searchWord with RESULT_OK and the activity finishes; empty input
 * shows a toast instead.
 */
package com.lanlaza.app.bach.popplayer;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class SearchKeyListener implements View.OnKeyListener {
    final SearchActivity activity;

    SearchKeyListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key up events and all other keys pass through untouched.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && ((keyCode == KeyEvent.KEYCODE_SEARCH) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
            if (activity.searchInput.getText().toString().length() != 0) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("searchWord", activity.searchInput.getText().toString());
                activity.setResult(Activity.RESULT_OK, returnIntent);
                activity.finish();
            } else {
                activity.toast.setText(R.string.must_more_than_zero);
                activity.toast.show();
            }
        }
        // False is returned even after handling, so the key event is not consumed and continues to
        // other handlers.
        return false;
    }
}
