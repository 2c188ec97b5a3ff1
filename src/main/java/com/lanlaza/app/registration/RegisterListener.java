/*
 * Callback for a registration outcome: a result code, an update message with its URL, or an error.
 */
package com.lanlaza.app.registration;

public abstract interface RegisterListener
{
	public abstract void onResult(int resultCode);

	public abstract void onMessage(int resultCode, String urlType, String url, String message);

	public abstract void onError(ResultCode status, String errorMessage);
}
