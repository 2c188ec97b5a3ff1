/*
 * Wraps the caller's RegisterListener so that every outcome is logged and clears
 * AppRegistrar.busy, which lets a new registration start; a null listener is allowed and simply
 * receives nothing.
 */
package com.lanlaza.app.registration;

import android.content.SharedPreferences;
import android.util.Log;

final class RegisterCallbackLogger
  implements RegisterListener
{
  private final RegisterListener listener;
  private final String key;
  private final SharedPreferences preferences;

  RegisterCallbackLogger(RegisterListener listener, SharedPreferences preferences, String key)
  {
    this.listener = listener;
    this.preferences = preferences;
    this.key = key;
  }

  @Override
  public final void onError(ResultCode status, String errorMessage)
  {
    AppRegistrar.busy = false;
    Log.d("[TraceLog]", "error : " + errorMessage);
    if (this.listener != null)
      this.listener.onError(status, errorMessage);
  }

  @Override
  public final void onMessage(int resultCode, String urlType, String url, String message)
  {
    AppRegistrar.busy = false;
    Log.d("[TraceLog]", "message : " + message);
    if (this.listener != null)
      this.listener.onMessage(resultCode, urlType, url, message);
  }

  @Override
  public final void onResult(int resultCode)
  {
    // busy is cleared before the code is checked, so any result frees the registrar for another
    // attempt, for example -1 when no server returned a result. Only 0 or 12 stops future
    // attempts, by setting the flag.
    AppRegistrar.busy = false;
    Log.d("[TraceLog]", "ret : " + resultCode);
    // Remember a successful (or already registered) registration
    if ((resultCode == 0) || (resultCode == 12))
      this.preferences.edit().putBoolean(this.key, true).apply();
    if (this.listener != null)
      this.listener.onResult(resultCode);
  }
}
