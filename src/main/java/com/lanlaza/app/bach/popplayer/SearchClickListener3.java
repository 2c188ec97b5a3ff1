/*
 * Returns the typed search word to the calling activity on click, under the extra key searchWord
 * with RESULT_OK, then finishes. An empty field instead shows a toast and keeps the search screen
 * open.
 */
package com.lanlaza.app.bach.popplayer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class SearchClickListener3 implements View.OnClickListener {
    final SearchActivity activity;

    SearchClickListener3(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only an empty string is rejected; a field of spaces counts as non-empty and is returned
        // as typed.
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
}
