/*
 * UI-thread step posted by DelayedInitThread: it schedules the activity refresh, then shows search
 * progress when the search fragment is current, sort mode is 6 and searching is unfinished.
 */
package com.lanlaza.app.bach.popplayer;

final class DelayedInitRunnable implements Runnable {

	final DelayedInitThread thread;

	DelayedInitRunnable(final DelayedInitThread owner) {
		thread = owner;
	}

	@Override
	public final void run() {
		thread.activity.scheduleRefresh();
		if (thread.activity.currentFragment instanceof SearchFragment && thread.activity.playerSettings.getSearchSortMode() == 6 && !thread.activity.isSearchDone())
			((SearchFragment) thread.activity.currentFragment).showProgress(true);
	}
}
