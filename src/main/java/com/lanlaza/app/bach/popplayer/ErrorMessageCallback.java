/*
 * Receives the result of a ucode request: an error is only logged, while a received code registers
 * the app through the activity's settings helper.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.registration.AppRegistration;
import com.lanlaza.app.logging.AppUcodeCallback;
import com.lanlaza.app.logging.VenusLog;

final class ErrorMessageCallback
        implements AppUcodeCallback{

    ErrorMessageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError() {
        VenusLog.debug("MainActivity", "onErrorMsg");
    }

    @Override
    public final void onUcodeReceived(String s) {
        // A null code is ignored, so no registration takes place.
        if (s != null)
            AppRegistration.register(activity.getApplicationContext(), activity.settingsHelper, s);
    }

    final MainActivity activity;
}
