/*
 * Tracks and starts app registration with a remote registry. isRegistered reads a boolean flag
 * from the default SharedPreferences, and register passes AppRegistrar that same preference key
 * together with the caller's listener, the app id and the production registration endpoints.
 */
package com.lanlaza.app.bach.registration;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lanlaza.app.logging.ServerAddress;
import com.lanlaza.app.registration.AppRegistrar;
import com.lanlaza.app.registration.RegisterListener;

public final class AppRegistration {
    /**
     * Preference key shared by isRegistered and register; an absent key reads as not registered.
     */
    private static final String registerTokenPref = "popplayer_registered";
    private static final String[] registerUrls = {
        "https://api.registry.example/registerapp/",
        "https://api-cn.mirror.example/registerapp/"
    };
    private static final String[] updateUrls = {
        "https://api.registry.example/updateapp/",
        "https://api-cn.mirror.example/registerapp/"
    };
    /**
     * Separate endpoint lists for test servers; register passes only registerUrls.
     */
    private static final String[] testRegisterUrls = {
        "https://test-api.registry.example/registerapp/"
    };
    private static final String[] testUpdateUrls = {
        "https://test-api.registry.example/updateapp/"
    };
    
    public static boolean isRegistered(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(registerTokenPref, false);
    }

    public static void register(Context context, RegisterListener listener, String appId) {
        // The endpoint array is wrapped by ServerAddress.urls before it is handed to the
        // registrar.
        AppRegistrar.registerApp(context, registerTokenPref, listener, appId, ServerAddress.urls(registerUrls));
    }
}
