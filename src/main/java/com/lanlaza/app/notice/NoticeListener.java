package com.lanlaza.app.notice;

public interface NoticeListener {
	/**
	 * Called when information query operation completed.
	 */
	public void onResult(int responseCode);
	/**
	 * Called when upgrade information exists.
	 */
	public void onUpgradeAvailable(String version, String title, String description);
}
