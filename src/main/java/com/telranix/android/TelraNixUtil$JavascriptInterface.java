/*
 * Receives a payload or error string through call or callError, storing it while holding this
 * object's lock and then waking one thread waiting on that monitor.
 */
package com.telranix.android;

class TelraNixUtil$JavascriptInterface
{
  String payload = null;
  String error = null;

  private TelraNixUtil$JavascriptInterface() {}

  public void call(String payload) {
    synchronized(this) {
      this.payload = payload;
      notify();
    }
  }

  public void callError(String error) {
    synchronized(this) {
      this.error = error;
      notify();
    }
  }
}
