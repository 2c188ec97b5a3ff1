/*
 * Sends a one-time app registration to a list of servers. registerApp does nothing when the given
 * preference flag is already true or another registration is running. Otherwise it gathers app,
 * device and locale fields as form parameters and hands them to a RegisterTask.
 * RegisterCallbackLogger shares the busy flag and the preference flag: it clears busy on every
 * reply and sets the preference flag on result 0 or 12, after which later calls do nothing.
 */
package com.lanlaza.app.registration;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.lanlaza.app.logging.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class AppRegistrar
{
    /**
     * Package-visible so RegisterCallbackLogger can clear it; while it is true, further
     * registerApp calls return without sending anything.
     */
    static boolean busy = false;
    private static boolean enabled = false;
    private static boolean checked = false;
    private static boolean loaded = false;
    private static int retryCount = 0;
    private static InstallSource storeType = null;
    private static String lastError = null;
    private static String lastUrl = null;
    private static boolean paused = false;
    private static List pendingRequests = new ArrayList();

    public static void registerApp(Context context, String preferenceKey, RegisterListener listener, String appUcode, String[] urls)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Both guards must pass: a stored true under preferenceKey means registration is finished
        // for good, and busy blocks a second request until the first one's callback runs.
        if (!preferences.getBoolean(preferenceKey, false) && !busy)
        {
            busy = true;
            RegisterCallbackLogger callback = new RegisterCallbackLogger(listener, preferences, preferenceKey);
            List baseParams = Arrays.asList(new NameValuePair[] { new BasicNameValuePair("version", "10000"), new BasicNameValuePair("app_uuid", AppInfo.getAppUuid(context)), new BasicNameValuePair("app_name", AppInfo.getAppName(context)), new BasicNameValuePair("app_version", AppInfo.getAppVersion(context)), new BasicNameValuePair("package_name", AppInfo.getPackageName(context)), new BasicNameValuePair("app_ucode", appUcode), new BasicNameValuePair("os", "ANDROID"), new BasicNameValuePair("os_version", Build.VERSION.RELEASE), new BasicNameValuePair("model", Build.MODEL) });
            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before the
            // locale, maker and device fields are appended.
            ArrayList params = new ArrayList(baseParams);
            Locale locale = Locale.getDefault();
            // Each part is lowercased with Locale.US so the result does not depend on the device's
            // own case rules; English in the United States with no variant gives "en-us".
            String localeTag = locale.getLanguage().toLowerCase(Locale.US);
            String country = locale.getCountry().toLowerCase(Locale.US);
            String variant = locale.getVariant().toLowerCase(Locale.US);
            // Build "language[-country][-variant]"
            if (!variant.isEmpty() || !country.isEmpty())
            {
                if (variant.isEmpty())
                    localeTag = localeTag + "-" + country;
                else if (country.isEmpty())
                    localeTag = localeTag + "-" + variant;
                else
                    localeTag = localeTag + "-" + country + "-" + variant;
            }
            params.add(new BasicNameValuePair("locale", localeTag));
            params.add(new BasicNameValuePair("maker", Build.MANUFACTURER));
            int phoneType = ((TelephonyManager)context.getSystemService("phone")).getPhoneType();
            // Devices with GSM or CDMA telephony report "0", all others "1"
            String deviceType = (phoneType != 2 && phoneType != 1) ? "1" : "0";
            params.add(new BasicNameValuePair("device_type", deviceType));
            params.add(new BasicNameValuePair("market_id", "0000"));
            RegisterTask task = new RegisterTask();
            RegisterRequest[] requests = new RegisterRequest[1];
            // The request carries the wrapped callback, so busy and the preference flag are
            // updated before the caller's listener hears the outcome.
            requests[0] = new RegisterRequest(callback, RegisterMode.REGISTER_APP, urls, params);
            task.execute(requests);
        }
    }
}
