/*
 * Callback contract through which AppUcodeFetcher reports a fetched app code or a failure.
 */
package com.lanlaza.app.logging;

public interface AppUcodeCallback
{
	void onUcodeReceived(String appUcode);
	void onError();
}
