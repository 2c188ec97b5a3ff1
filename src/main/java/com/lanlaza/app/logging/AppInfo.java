package com.lanlaza.app.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Facts about this installed app, sent to the registration and notice servers.
 */
public final class AppInfo {

	/** A random id made on first use and kept in the app's preferences. */
	public static String getAppUuid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		String uuid = prefs.getString("app_uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("app_uuid", uuid).commit();
		}
		return uuid;
	}

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String getAppVersion(Context context) {
		return getVersionName(context);
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** The manifest's versionName (three dot parts, as VersionCompare expects). */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
