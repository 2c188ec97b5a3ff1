/*
 * Click handler that clears the owning local file fragment's list state by calling resetList() on
 * every click.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	final LocalFileFragment fragment;

	ActionClickListener(final LocalFileFragment owner) {
		fragment = owner;
	}

	@Override
	public final void onClick(View v) {
		fragment.resetList();
	}
}
